/*
 * A paged list of a teacher's class sessions, loaded page by page from
 * AdminNetManager.showHomeWork. getAdapeter creates the backing list and adapter, and loadData's
 * callback fills them. The shared page counter is set to 1 by refresh, raised by load-more and
 * lowered again when a load-more fails. Each row shows course details and a button that opens
 * XueshengzuoyeActivity when the session already has homework text, or InputBuzhizuoyeActivity
 * when it has none.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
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

/**
 *
 *
 *  布置作业和查看作业
 *
 */
public class BuzhizuoyeActivity extends RecyclerViewActivity {
    /**
     * Both this adapter and dataList exist only after getAdapeter has run, and loadData's callback
     * writes to both.
     */
    private CommonAdapter<HomeWorkBean.ArrayBean> commonAdapter;
    private ArrayList<HomeWorkBean.ArrayBean> dataList;
    /**
     * A 1-based page number that is sent with each request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "布置作业");
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<HomeWorkBean.ArrayBean>(this, R.layout.activity_buzhizuoye, dataList) {
            @Override
            protected void convert(ViewHolder holder, final HomeWorkBean.ArrayBean o, final int position) {
                ImageView view = holder.getView(R.id.cou_image);
                // The server gives an image path, which is appended to HttpUtil.baseUrl.
                Glide.with(BuzhizuoyeActivity.this).load(HttpUtil.baseUrl + o.getCou_image()).into(view);
                holder.setText(R.id.adm_username, "老师:" + o.getAdm_username());
                holder.setText(R.id.address, "时间:" + o.getTimtab_time());
                holder.setText(R.id.kaoqin, "地点:" + o.getSch_address());
                holder.setText(R.id.couNameTv, o.getSch_name());
                // Whether homework content exists decides the button label, the click target and
                // whether the content row is shown. The row is hidden explicitly so a recycled row
                // does not keep text from an earlier item.
                if (!TextUtils.isEmpty(o.getHomwor_content())) {
                    holder.getView(R.id.replayTv).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.replayTv)).setText(o.getHomwor_content());
                    holder.setText(R.id.penTv, "查看作业");
                } else {
                    holder.setText(R.id.penTv, "布置作业");
                    holder.getView(R.id.replayTv).setVisibility(View.GONE);
                }

                // The listener is installed again on every bind and captures this row's o, so a
                // click always acts on the item now shown.
                holder.getView(R.id.penTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(o.getHomwor_content())) {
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
        // The adapter is attached to recyclerView here and also returned to the caller.
        recyclerView.setAdapter(commonAdapter);
        return commonAdapter;
    }

    @Override
    public void loadData() {
        // observeOn comes before subscribeOn here. subscribeOn still runs the request on the IO
        // scheduler, and observeOn delivers the result on the main thread.
        AdminNetManager.showHomeWork(page).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<HomeWorkBean>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(HomeWorkBean value) {
                        List<HomeWorkBean.ArrayBean> array = value.getArray();
                        // Only an empty first page shows the empty state. An empty later page, for
                        // example page 3 with 0 items, just appends nothing.
                        if (array.size() == 0 && page == 1) {
                            multipleStatusView.showEmpty();
                        }
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // refresh after pages 1 to 3 were shown drops all three pages' rows before
                        // adding the new page 1.
                        if (page == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(array);
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        return super.onFailure(e);
                    }
                });

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request. onFailure lowers it again if the request fails.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        loadData();
    }

    public static void open() {
        ActivityUtils.startActivity(BuzhizuoyeActivity.class);
    }
}
