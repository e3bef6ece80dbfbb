/*
 * Shows the teacher's timetable by fetching it from the server page by page and appending each
 * page to one list that the adapter draws. onCreate builds the list, shows the loading dialog and
 * starts loadData at page 1. Each non-empty reply is appended, the page counter moves on and the
 * next request is sent, so the requests run one after another. Tapping a row opens
 * ClassDetailActivity with that row's timetable id.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.velriria.teacher.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.bean.HomeWorkBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * Timetable: the teacher's lessons with course, time and place. Tapping a lesson opens its
 * detail.
 */
public class ClassArrangeActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    /**
     * The adapter draws this list directly. Rows are only ever added, so a position here matches
     * the adapter position the click handler receives.
     */
    private ArrayList<HomeWorkBean.ArrayBean> dataList = new ArrayList<>();
    private CommonAdapter<HomeWorkBean.ArrayBean> commonAdapter;
    /**
     * The next page to request, starting at 1. It moves forward only after a reply that holds
     * rows.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_arrange);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "课程表");
        initRecyclerView();
        // The same dialog is handed to every CommonObserver2 created in loadData.
        prompDialog.showLoading("请等待");
        loadData();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter = new CommonAdapter<HomeWorkBean.ArrayBean>(this, R.layout.activity_class_record_list_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, HomeWorkBean.ArrayBean o, int position) {
                holder.setText(R.id.couNameTv, o.getCou_name());
                holder.setText(R.id.adm_username, "老师:" + o.getAdm_username());
                holder.setText(R.id.address, "时间:" + o.getTimtab_time());
                holder.setText(R.id.kaoqin, "地点:" + o.getSch_address());
                // The image path is appended to HttpUtil.baseUrl to build the URL that Glide
                // loads.
                Glide.with(mContext).load(HttpUtil.baseUrl + o.getCou_image()).into((ImageView) holder.getView(R.id.cou_image));
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes dataList because the adapter was built over that same list.
                ClassDetailActivity.open(dataList.get(position).getTimtab_id());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setAdapter(commonAdapter);
    }

    private void loadData() {
        // The call runs on the io scheduler and the reply is handled on the main thread.
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        AdminNetManager.showHomeWork(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<HomeWorkBean>(prompDialog) {
                    @Override
                    public void onSuccess(HomeWorkBean value) {
                        List<HomeWorkBean.ArrayBean> array = value.getArray();
                        // Pages are read one after another until an empty one, so the whole
                        // timetable shows.
                        if (array != null && array.size() > 0) {
                            dataList.addAll(array);
                            commonAdapter.notifyDataSetChanged();
                            page++;
                            // Example: pages 1 and 2 hold rows and page 3 is empty, so three
                            // requests are made, the list grows twice and page ends at 3. A null
                            // array ends the chain the same way an empty one does.
                            loadData();
                        }
                    }
                });
    }

    public static void open() {
        ActivityUtils.startActivity(ClassArrangeActivity.class);
    }
}
