/*
 * Shows a paged list of home-work items from AdminNetManager.showHomeWork, each row with a course
 * image, teacher, time, address and name. getAdapeter creates dataList and the adapter and
 * attaches it to recyclerView. loadData fetches the current page and either replaces the list
 * (page 1) or extends it. onRefresh resets page to 1 and onLoadmore advances it before calling
 * loadData, and a failed load-more steps page back. Tapping a row opens
 * ShangkedianpingListActivity for that item, while a row's penTv button opens
 * XueshengzuoyeActivity or InputBuzhizuoyeActivity depending on whether the item has home-work
 * content.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import om.tongyi.library.bean.HomeWorkBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

public class ShangkedianpingActivity extends RecyclerViewActivity {

    /**
     * 1-based page passed to showHomeWork; only onRefresh, onLoadmore and a failed load-more
     * change it.
     */
    private int              page = 1;
    private CommonAdapter<HomeWorkBean.ArrayBean> commonAdapter;
    private ArrayList<HomeWorkBean.ArrayBean>     dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "上课点评");
        // On success loadData uses dataList and commonAdapter, so getAdapeter must have run by the
        // time a response arrives.
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<HomeWorkBean.ArrayBean>(this, R.layout.activity_shangkedianping, dataList) {
            @Override
            protected void convert(ViewHolder holder, HomeWorkBean.ArrayBean o, int position) {
                ImageView couImage = holder.getView(R.id.cou_image);
                // The row image URL is HttpUtil.baseUrl followed directly by the item's cou_image
                // path, with no separator added.
                Glide.with(ShangkedianpingActivity.this).load(HttpUtil.baseUrl + o.getCou_image()).into(couImage);
                holder.setText(R.id.adm_username, "老师:" + o.getAdm_username());
                holder.setText(R.id.address, "时间:" + o.getTimtab_time());
                holder.setText(R.id.kaoqin, "地点:" + o.getSch_address());
                holder.setText(R.id.couNameTv, o.getSch_name());
                //提交作业
                holder.getView(R.id.penTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An item that already has home-work content leads to the student list;
                        // empty or null content leads to the input screen instead.
                        if (!TextUtils.isEmpty(o.getHomwor_content())) {
                            //显示学生作业的列表
                            XueshengzuoyeActivity.open(o);
                        } else {
                            InputBuzhizuoyeActivity.open(o);
                        }
                        if (position == 1) {
                        }
                    }
                });
            }

        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes dataList directly, so the item of the tapped row is
                // passed on.
                ShangkedianpingListActivity.open(dataList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(commonAdapter);
        return commonAdapter;
    }

    @Override
    public void loadData() {
        AdminNetManager
                .showHomeWork(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<HomeWorkBean>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(HomeWorkBean value) {
                        List<HomeWorkBean.ArrayBean> array = value.getArray();
                        // An empty first page switches the status view to its empty state; an
                        // empty later page just adds nothing.
                        if (array.size() == 0 && page == 1)
                            multipleStatusView.showEmpty();
                        // Clearing only on page 1 makes a refresh replace the list and a load-more
                        // append to it.
                        if (page == 1)
                            dataList.clear();
                        dataList.addAll(array);
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (page > 1) {
                            // For example, if load-more moved page from 2 to 3 and that request
                            // fails, page returns to 2; a failing page 1 stays at 1.
                            page--;
                        }
                        return super.onFailure(e);
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        loadData();
    }

    public static void  open(){
        ActivityUtils.startActivity(ShangkedianpingActivity.class);
    }
}
