/*
 * Lists notices page by page. Pull-to-refresh restarts at page 1, and load-more asks for the next
 * page. The page field is shared by three paths: onRefresh and onLoadmore set it before calling
 * loadData, the success handler uses it to choose between replacing and appending, and the failure
 * handler rolls it back. Tapping a row opens the detail screen with that notice's id.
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
import java.util.List;

import om.tongyi.library.bean.EmailBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class EmailMessageActivity extends RecyclerViewActivity {


    private ArrayList<EmailBean.ArrayBean> dataList;
    private CommonAdapter<EmailBean.ArrayBean> commonAdapter;
    /**
     * This is the page currently being requested. It starts at 1, so the load from onCreate
     * fetches the first page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "消息");
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<EmailBean.ArrayBean>(this, R.layout.activity_email_message_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, EmailBean.ArrayBean o, int position) {
                // A not_state of 1 shows the marker. Any other value hides it with INVISIBLE,
                // which keeps its space in the row so text positions stay the same.
                if (o.not_state == 1) {
                    holder.getView(R.id.sb).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.sb).setVisibility(View.INVISIBLE);
                }
                holder.setText(R.id.time, o.not_pubtime);
                holder.setText(R.id.title, o.nt_title);
                holder.setText(R.id.content, o.content);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the notice id is passed on; the detail screen fetches the full notice
                // itself.
                EmailDetailActivity.open(dataList.get(position).not_id);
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
        AdminNetManager.showNotice(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<EmailBean>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(EmailBean value) {
                        List<EmailBean.ArrayBean> array = value.array;
                        // Only page 1 clears the list, and later pages append. After a refresh,
                        // page 1 replaces the rows; a load-more then sets page to 2 and adds its
                        // rows after them.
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
                        // The base observer's own error handling still runs, and its return value
                        // is passed through.
                        return super.onFailure(e);
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is increased before loading so that the request asks for the next page; a
        // failure lowers it again.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the success handler clear the list instead of appending to it.
        page = 1;
        loadData();
    }

    public static void open() {
        ActivityUtils.startActivity(EmailMessageActivity.class);
    }

}
