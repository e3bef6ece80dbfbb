/*
 * Shows a grouped list for one year and month, loaded from AdminNetManager.showWagesAnalysis.
 * onCreate must call initView before initRecyclerView, because that method uses the views initView
 * looks up; loadData runs last because it needs both. Each response is flattened into dataList,
 * where a group is followed by its children, and MultiItemTypeAdapter picks a row layout from the
 * item's type. Tapping pickTime opens mExpand, which holds a 12-cell month grid; picking a month
 * reloads for currentYear and closes the panel.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import om.tongyi.library.bean.GongZiFenxi;
import om.tongyi.library.constant.AdminNetManager;
import om.tongyi.library.utils.TimeUtils;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.view.ExpandLinearLayout;

public class SarayActivity extends MultiStatusActivity implements View.OnClickListener {

    private SuperTextView mPickTime;
    private RecyclerView mRecyclerView;
    private RecyclerView mDateRecyclerView;
    /**
     * Month picks query the current year, as the first load does.
     */
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private ExpandLinearLayout mExpand;
    /**
     * Holds both ArrayBean groups and ChildBean rows in display order. The adapter keeps this same
     * list, so it is cleared and refilled rather than replaced.
     */
    private ArrayList dataList;
    private MultiItemTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "工资分析");
        initView();
        initRecyclerView();
        Date date = new Date();
        loadData(TimeUtils.getYearString(date), TimeUtils.getMonthString(date));
    }

    private void loadData(String year, String month) {
        // The label is updated before the request, so it shows the requested period even before a
        // response arrives.
        mPickTime.setRightString(year + "-" + month);
        prompDialog.showLoading("请等待");
        // bindToLifecycle ties the subscription to this activity's lifecycle, and prompDialog goes
        // to the observer along with the loading state shown just above.
        AdminNetManager.showWagesAnalysis(year, month).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<GongZiFenxi>(prompDialog) {
                    @Override
                    public void onSuccess(GongZiFenxi value) {
                        // Clearing comes first, so a response with a null array leaves an empty
                        // list instead of the previous month's rows.
                        dataList.clear();
                        if (value.getArray() != null) {
                            List<GongZiFenxi.ArrayBean> array = value.getArray();
                            for (int i = 0; i < array.size(); i++) {
                                GongZiFenxi.ArrayBean arrayBean = array.get(i);
                                List<GongZiFenxi.ArrayBean.ChildBean> child = arrayBean.getChild();
                                dataList.add(arrayBean);
                                // Groups A (two children) and B (one child) give [A, a1, a2, B,
                                // b1], so each title row sits directly above its members.
                                dataList.addAll(child);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        adapter = new MultiItemTypeAdapter(this, dataList);
        adapter.addItemViewDelegate(new ItemViewDelegate() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.recycler_item_title;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                // Matches everything that is not a ChildBean, so the two delegates together cover
                // every item once. convert casts to ArrayBean, so only ArrayBean and ChildBean may
                // be placed in dataList.
                return !(item instanceof GongZiFenxi.ArrayBean.ChildBean);
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                GongZiFenxi.ArrayBean group = (GongZiFenxi.ArrayBean) item;
                ((SuperTextView) holder.getView(R.id.stv)).setLeftString(group.getSch_name());
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.recycler_item_content;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof GongZiFenxi.ArrayBean.ChildBean;
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                GongZiFenxi.ArrayBean.ChildBean child = (GongZiFenxi.ArrayBean.ChildBean) item;
                ((SuperTextView) holder.getView(R.id.stv)).setLeftString(child.getAdm_username());
                ((SuperTextView) holder.getView(R.id.stv)).setRightString(child.getNum());
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Six columns hold the twelve months as two rows.
        mDateRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        mDateRecyclerView.setAdapter(new CommonAdapter<Integer>(this, android.R.layout.simple_list_item_1, Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)) {
            @Override
            protected void convert(ViewHolder holder, final Integer month, int position) {
                holder.setText(android.R.id.text1, month + "");
                holder.setOnClickListener(android.R.id.text1, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The year is always currentYear, taken when the activity was created;
                        // only the month comes from the tapped cell.
                        loadData(currentYear + "", TimeUtils.getMonthString(month));
                        mExpand.toggle();
                    }
                });
            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_saray;
    }


    private void initView() {
        mPickTime = findViewById(R.id.pickTime);
        mPickTime.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mDateRecyclerView = findViewById(R.id.dateRecyclerView);
        mExpand = findViewById(R.id.expand);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // pickTime is the only view registered with this listener.
            case R.id.pickTime:
                mExpand.toggle();
                break;
        }
    }

    public static void open() {
        ActivityUtils.startActivity(SarayActivity.class);
    }
}
