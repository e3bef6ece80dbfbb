/*
 * Shows a refreshable list of class attendance records, loaded in a single request with no paging.
 * getAdapeter creates both the backing list and the adapter over it. loadData and the row click
 * handler both read that list, so getAdapeter must have run before either of them. Tapping a row
 * opens the detail screen for that record.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.bean.ClassRecordList;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

public class ClassRecordListActivity extends RecyclerViewActivity {

    private ArrayList<ClassRecordList.ArrayBean> dataList;
    private CommonAdapter<ClassRecordList.ArrayBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only pull-to-refresh reloads this list, because the record request takes no page number;
        // onLoadmore is empty to match.
        refreshLayout.setEnableLoadmore(false);
        initTitleBarView(titlebar, "学员考勤");
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        // The adapter is built over dataList itself, so changes made to that list in loadData
        // become visible once notifyDataSetChanged is called.
        commonAdapter = new CommonAdapter<ClassRecordList.ArrayBean>(this, R.layout.activity_class_record_list_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, ClassRecordList.ArrayBean o, int position) {
                holder.setText(R.id.adm_username, "老师:" + o.getAdm_username());
                holder.setText(R.id.couNameTv, o.getCou_name());
                holder.setText(R.id.address, "地点:" + o.getSch_address());
                String s;
                // A count above zero shows the number of absent students, so a count of 3 gives
                // "3人未到". A count of zero or less shows the full-attendance label instead.
                if (o.getCount() > 0) {
                    s = o.getCount() + "人未到";
                } else {
                    s = "全勤";
                }
                holder.setText(R.id.kaoqin, s);
                // The label is enabled only when the count is 0 or less, so a count of 3 disables
                // it and the layout can style the two states differently.
                holder.getView(R.id.kaoqin).setEnabled(o.getCount()<=0);
                // The record holds a relative image path, which is appended to HttpUtil.baseUrl to
                // form the address Glide loads.
                Glide.with(mContext).load(HttpUtil.baseUrl + o.getCou_image()).into((ImageView) holder.getView(R.id.cou_image));
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes dataList directly, which is valid because the adapter draws
                // its rows from that same list.
                ClassRecordDetailActivity.open(dataList.get(position));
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
        AdminNetManager.classRecordList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<ClassRecordList>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(ClassRecordList value) {
                        List<ClassRecordList.ArrayBean> array = value.getArray();
                        // Clearing before refilling makes each refresh replace the rows rather
                        // than append to them. A null array leaves the list empty.
                        dataList.clear();
                        if (array != null) {
                            dataList.addAll(array);
                        }
                        // An empty result switches the status view to its empty state. The adapter
                        // is still notified so that stale rows disappear.
                        if (dataList.size() == 0) {
                            multipleStatusView.showEmpty();
                        }
                        commonAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData();
    }

    public static void open() {
        ActivityUtils.startActivity(ClassRecordListActivity.class);
    }
}
