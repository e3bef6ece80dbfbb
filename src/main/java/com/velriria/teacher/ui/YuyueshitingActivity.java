/*
 * Shows a paged list of opportunity records. Each row has a name, a phone number, a time and a
 * button that opens the course list for that record's id. getAdapeter builds the list and adapter
 * once, and loadData fetches the page held in page and merges it into that list. onRefresh resets
 * page to 1 and onLoadmore raises it before each load; the handlers in loadData lower it again
 * when a later page fails or brings nothing.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import om.tongyi.library.bean.GenjinBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class YuyueshitingActivity extends RecyclerViewActivity {
    /**
     * Backing list shared by the adapter and loadData. Only getAdapeter creates it, so that method
     * must have run before any load writes here.
     */
    private ArrayList<GenjinBean.ArrayBean> dataList;
    private CommonAdapter<GenjinBean.ArrayBean> commonAdapter;
    /**
     * 1-based page number sent with each request; refresh, load-more and the handlers in loadData
     * all move it.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "预约试听");
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<GenjinBean.ArrayBean>(this, R.layout.activity_gen_jin_huifang, dataList) {
            @Override
            protected void convert(ViewHolder holder, final GenjinBean.ArrayBean bean, int position) {
                // The row layout has a reply view that this list hides, and its button is
                // relabelled for this screen.
                holder.getView(R.id.huifu).setVisibility(View.GONE);
                SuperButton view = holder.getView(R.id.sb);
                view.setText("预约试听");
                holder.setText(R.id.nameTv, "姓名:" + bean.opp_username);
                holder.setText(R.id.iphoneTv, "手机号:" + bean.opp_iphone);
                // Concatenating with an empty string turns opp_pubtime into text, whatever its
                // type.
                holder.setText(R.id.timeTv,bean.opp_pubtime + "");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bean is final so the listener captures the row's own record; each bind
                        // attaches a new listener, so a recycled row opens the id of the record
                        // now bound to it.
                        YuyueKechengListActivity.open(bean.opp_id);
                    }
                });
            }
        };
        return commonAdapter;
    }

    @Override
    public void loadData() {
        // The request runs on an io thread and the callbacks on the main thread, where the adapter
        // may be touched. The status view and refresh layout go to the observer.
        AdminNetManager.showOpportunity(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<GenjinBean>(multipleStatusView,refreshLayout) {
                    @Override
                    public void onSuccess(GenjinBean value) {
                        // A first page replaces the list rather than appending to it, so a
                        // pull-to-refresh does not duplicate rows.
                        if (page == 1) {
                            dataList.clear();
                        }
                        // An empty or null page only switches to the empty state on page 1. On
                        // later pages the rows already shown stay as they are, and the page is
                        // given back so the next load-more asks for it again.
                        if (value.array != null && value.array.size() > 0) {
                            dataList.addAll(value.array);
                            commonAdapter.notifyDataSetChanged();
                        }else {
                            if (page == 1) {
                                commonAdapter.notifyDataSetChanged();
                                multipleStatusView.showEmpty();
                            } else {
                                page--;
                            }
                            return;
                        }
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
        // The page rises before the load, e.g. 2 to 3, and falls back to 2 if page 3 fails or is
        // empty.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page=1;
        loadData();

    }



    public static void open( ) {
        ActivityUtils.startActivity(YuyueshitingActivity.class);
    }
}
