/*
 * Shows a paged list of GenjinBean.ArrayBean records, each with name, phone, time and content
 * text. A tap on a row or on its sb view opens BeizhuActivity with that record's opp_id. The page
 * field is shared by loadData, onLoadmore and onRefresh: the last two set it and then call
 * loadData, whose callbacks clear or append to dataList. loadData's callbacks use dataList and
 * commonAdapter, so getAdapeter must have run before a response arrives.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import om.tongyi.library.bean.GenjinBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class GenJinHuifangActivity extends RecyclerViewActivity {
    private CommonAdapter<GenjinBean.ArrayBean> commonAdapter;
    private ArrayList<GenjinBean.ArrayBean> dataList;
    /**
     * Page number of the latest request, starting at 1; loadData's callbacks step it back when a
     * later page comes back empty or fails.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "跟进回访");
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // loadData clears and appends to this same list and then notifies the adapter, so the list
        // object must not be replaced.
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<GenjinBean.ArrayBean>(this, R.layout.activity_gen_jin_huifang, dataList) {
            @Override
            protected void convert(ViewHolder holder, GenjinBean.ArrayBean o, final int position) {
                holder.setText(R.id.nameTv, "姓名:" + o.opp_username);
                holder.setText(R.id.iphoneTv, "手机号:" + o.opp_iphone);
                holder.setText(R.id.timeTv, "时间:" + o.opp_pubtime);
                holder.setText(R.id.contentTv, o.opprec_content);
                // The listener is set again on every bind, using the position of that bind.
                holder.getView(R.id.sb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BeizhuActivity.open(dataList.get(position).opp_id);
                    }
                });
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BeizhuActivity.open(dataList.get(position).opp_id);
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
        // The request runs on the io scheduler and is observed on the main thread, so onSuccess
        // can change the list and views directly.
        AdminNetManager.showOpportunity(page).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CommonObserver2<GenjinBean>(multipleStatusView, refreshLayout) {
            @Override
            public void onSuccess(GenjinBean value) {
                // Page 1 comes from a refresh or the first load, so old rows are dropped before
                // the new ones are added.
                if (page==1){
                    dataList.clear();
                }
                // A null or empty array shows the empty state only on page 1. On a later page the
                // list and adapter stay as they are, and the page is given back so the next
                // load-more asks for it again.
                if (value.array!=null&&value.array.size()>0){
                    dataList.addAll(value.array);
                    commonAdapter.notifyDataSetChanged();
                }else {
                    if (page==1){
                        commonAdapter.notifyDataSetChanged();
                        multipleStatusView.showEmpty();
                    } else {
                        // For example, a load-more moves page from 2 to 3; if that response is
                        // empty, page goes back to 2, and the next load-more asks for 3 again.
                        page--;
                    }
                }
            }

            @Override
            public boolean onFailure(Throwable e) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                }
                // The result and the remaining failure handling come from CommonObserver2.
                return super.onFailure(e);
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before the request, so loadData asks for the next page.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page=1;
        loadData();
    }

    /**
     * Starts the screen with no extras; it needs no input.
     */
    public static void open() {
        ActivityUtils.startActivity(GenJinHuifangActivity.class);

    }
}
