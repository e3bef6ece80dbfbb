/*
 * Shows the current month's salary items from NetManger.showSalary. onCreate works through these
 * steps in order: it takes the year and month from one Date, labels the month, sets the list and
 * adapter over dataList, shows loading, and then requests the slip. The reply refills dataList and
 * writes the total. bindToLifecycle ties the request to this activity's lifecycle, so the reply
 * stops once the screen ends.
 */
package om.tongyi.library.ui.money;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;

import om.tongyi.library.bean.SalaryBean;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.utils.TimeUtils;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * This month's salary slip: one row per item and the total below.
 */
public class SalaryActivity extends MultiStatusActivity {

    private TextView sumTv;
    private ArrayList<SalaryBean.ArrayBean> dataList = new ArrayList<>();
    private CommonAdapter<SalaryBean.ArrayBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "工资条");
        // One Date feeds both the year and the month, so the two cannot come from different months
        // at a month boundary.
        Date now = new Date();
        String year = TimeUtils.getYearString(now);
        String month = TimeUtils.getMonthString(now);
        ((TextView) findViewById(R.id.month)).setText(year + "年" + month + "月");
        sumTv = findViewById(R.id.sum);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps dataList, which is created at the field, so the reply only needs to
        // clear it, refill it and notify.
        adapter = new CommonAdapter<SalaryBean.ArrayBean>(this, R.layout.salary_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, SalaryBean.ArrayBean o, int position) {
                holder.setText(R.id.name, o.getSal_name());
                // Each amount shows with 元 appended; for example, "1500" becomes "1500元".
                holder.setText(R.id.num, o.getSal_num() + "元");
            }
        };
        recyclerView.setAdapter(adapter);
        multipleStatusView.showLoading();
        // The request uses the same year and month strings shown in the label above.
        NetManger.showSalary(year, month).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<SalaryBean>(multipleStatusView) {
                    @Override
                    public void onSuccess(SalaryBean value) {
                        dataList.clear();
                        if (value.getArray() != null) {
                            dataList.addAll(value.getArray());
                        }
                        adapter.notifyDataSetChanged();
                        // The total comes from the reply's sum, not from adding the rows, and is
                        // written even when the list is empty; for example, a sum of "3200" shows
                        // as "合计:3200元".
                        sumTv.setText("合计:" + value.getSum() + "元");
                        // A month without a slip shows the empty view.
                        if (dataList.isEmpty()) {
                            multipleStatusView.showEmpty();
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_salary;
    }

    public static void open() {
        ActivityUtils.startActivity(SalaryActivity.class);
    }
}
