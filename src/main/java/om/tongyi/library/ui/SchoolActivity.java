/*
 * Lists the schools from NetManger.showSchool and hands the tapped one back to the caller.
 * getAdapeter builds dataList and the adapter that the base class shows. loadData, run from
 * onCreate and from onRefresh, replaces the whole list on each reply. A tap puts the Parcelable
 * school into the result Intent and finishes. dataList exists only after getAdapeter runs, so that
 * call must come before the first reply arrives.
 */
package om.tongyi.library.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import om.tongyi.library.bean.SchoolAddredssBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * School picker: a tap returns RESULT_OK with the school as the Parcelable extra "bean".
 */
public class SchoolActivity extends RecyclerViewActivity {

    private ArrayList<SchoolAddredssBean.ArrayBean> dataList;
    private CommonAdapter<SchoolAddredssBean.ArrayBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "选择学校");
        // The list has no pages.
        refreshLayout.setEnableLoadmore(false);
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // The adapter keeps this list, so the reply changes it in place with clear and addAll;
        // assigning a new list would leave the adapter showing the old one.
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<SchoolAddredssBean.ArrayBean>(this, R.layout.school_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, SchoolAddredssBean.ArrayBean o, int position) {
                holder.setText(R.id.sch_name, o.getSch_name());
                holder.setText(R.id.sch_address, o.getSch_address());
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent data = new Intent();
                // This works because ArrayBean is Parcelable. The caller receives a copy rebuilt
                // through ArrayBean.CREATOR and reads it back under the key "bean".
                data.putExtra("bean", dataList.get(position));
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return commonAdapter;
    }

    @Override
    public void loadData() {
        // observeOn moves the reply to the main thread, where dataList and the adapter may be
        // touched.
        NetManger.showSchool().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<SchoolAddredssBean>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(SchoolAddredssBean value) {
                        // The list is cleared first so that a refresh shows only the new schools,
                        // not the old ones twice.
                        dataList.clear();
                        // A reply with no array leaves the list empty instead of calling addAll
                        // with null.
                        if (value.getArray() != null) {
                            dataList.addAll(value.getArray());
                        }
                        commonAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData();
    }

    /**
     * This is empty because load-more is turned off in onCreate.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }
}
