/*
 * Shows a daily wallet summary: one request to AdminNetManager.showDayWallet fills a list of
 * entries and three summary text views. The request runs on the io scheduler, and results arrive
 * on the main thread through a CommonObserver2 tied to the screen's multi-status view. Each entry
 * is rendered as a single SuperTextView row that shows its content, time and signed amount.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.bean.DayWaller;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class JinrihuizongActivity extends MultiStatusActivity {

    private TextView textView3;
    private TextView textView4;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private ArrayList<DayWaller.ArrayBean> dataList;
    private CommonAdapter<DayWaller.ArrayBean> commonAdapter;
    private TextView mRenshu;
    private TextView mQian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first so recyclerView exists for initRecyclerView. That in turn
        // creates dataList and commonAdapter, which loadData's callback uses.
        initView();
        initTitleBarView(titlebar, "今日汇总");
        initRecyclerView();
        loadData();
    }
    /**
     * Page index sent to showDayWallet, starting at 1.
     */
    private int page = 1;
    private void loadData() {
        AdminNetManager.showDayWallet(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<DayWaller>(multipleStatusView) {
                    @Override
                    public void onSuccess(DayWaller value) {
                        // Clearing first makes each load replace the list rather than append to
                        // it.
                        dataList.clear();
                        List<DayWaller.ArrayBean> array = value.array;
                        DayWaller.ArrayBean2 array2 = value.array2;
                        if(array != null){
                            dataList.addAll(array);
                            commonAdapter.notifyDataSetChanged();
                        }
                        // The summary values are shown as text: sum as it arrives, sum3 with a
                        // currency prefix and sum4 with a count suffix.
                        textView4.setText(array2.sum);
                        mQian.setText("¥" +array2.sum3);
                        mRenshu.setText(array2.sum4 +"人");
                    }
                });
    }

    private void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<DayWaller.ArrayBean>(this, R.layout.jinrihuizong_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, DayWaller.ArrayBean o, int position) {
                SuperTextView view = holder.getView(R.id.st);
                view.setLeftTopString(o.wal_content);
                view.setLeftBottomString(o.wal_pubtime);
                // A wal_state of "1" marks income with "+", and any other value, including null,
                // gives "-". For example, state "1" with wal_num "50" shows "+50元".
                view.setRightTopString(("1".equals(o.wal_state) ?"+":"-") +o.wal_num+ "元");
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_jinrihuizong;
    }

    private void initView() {
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mRenshu = findViewById(R.id.renshu);
        mQian = findViewById(R.id.qian);
    }

    public static void open() {
        ActivityUtils.startActivity(JinrihuizongActivity.class);
    }

}
