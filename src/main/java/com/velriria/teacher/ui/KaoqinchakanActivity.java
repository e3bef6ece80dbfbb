/*
 * Lists lessons with their attendance, fetched in a single request. onCreate sets up the list over
 * dataList, shows the loading dialog and calls loadData. The reply is appended to dataList and the
 * adapter is refreshed. Rows have no click handler.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.velriria.teacher.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import om.tongyi.library.bean.ClassRecordList;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * Attendance view: each lesson with its teacher, course, place and how many students are
 * missing. Read only.
 */
public class KaoqinchakanActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    /**
     * Shared by the adapter and the reply handler, and filled once for each loadData call.
     */
    private ArrayList<ClassRecordList.ArrayBean> dataList = new ArrayList<>();
    private CommonAdapter<ClassRecordList.ArrayBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqinchakan);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "考勤查看");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Uses the same row layout as the timetable, so the same view ids hold the teacher,
        // course, place and attendance here.
        commonAdapter = new CommonAdapter<ClassRecordList.ArrayBean>(this, R.layout.activity_class_record_list_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, ClassRecordList.ArrayBean o, int position) {
                holder.setText(R.id.adm_username, "老师:" + o.getAdm_username());
                holder.setText(R.id.couNameTv, o.getCou_name());
                holder.setText(R.id.address, "地点:" + o.getSch_address());
                // Any count above zero is shown with the not-arrived suffix, so 3 becomes "3人未到".
                // A count of zero or less shows the other label.
                holder.setText(R.id.kaoqin, o.getCount() > 0 ? o.getCount() + "人未到" : "全勤");
                Glide.with(mContext).load(HttpUtil.baseUrl + o.getCou_image()).into((ImageView) holder.getView(R.id.cou_image));
            }
        };
        recyclerView.setAdapter(commonAdapter);
        prompDialog.showLoading("请等待");
        loadData();
    }

    private void loadData() {
        // A single request with no page number. The call runs on the io scheduler, the reply comes
        // back on the main thread, and the subscription is bound to the activity's lifecycle.
        AdminNetManager.classRecordList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<ClassRecordList>(prompDialog) {
                    @Override
                    public void onSuccess(ClassRecordList value) {
                        // A null array adds nothing, but the adapter is still notified, so an
                        // empty list is drawn.
                        if (value.getArray() != null) {
                            dataList.addAll(value.getArray());
                        }
                        commonAdapter.notifyDataSetChanged();
                    }
                });
    }

    public static void open() {
        ActivityUtils.startActivity(KaoqinchakanActivity.class);
    }
}
