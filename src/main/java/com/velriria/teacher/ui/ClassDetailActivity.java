package com.velriria.teacher.ui;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.teacher.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import om.tongyi.library.bean.ClassArrayDetailInfoBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * Course detail screen for the timetable id passed as "timtabid".
 */
public class ClassDetailActivity extends MultiStatusActivity {

    private String timtabid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Assumes extras are present, as open() supplies. The key must match the one open()
        // writes.
        timtabid = bundle.getString("timtabid");

        initTitleBarView(titlebar, "课程详情");
        loadData();
    }

    private void loadData() {
        // The request runs on the io scheduler, and the result is delivered on the main thread.
        AdminNetManager.getClassArrayDetailInfo(timtabid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver2<ClassArrayDetailInfoBean>() {
            @Override
            public void onSuccess(ClassArrayDetailInfoBean value) {

            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_class_detail;
    }

    /**
     * Stores the argument under "timtabid", which onCreate reads back.
     */
    public static void open(String item) {
        Bundle bundle = new Bundle();
        bundle.putString("timtabid", item);
        ActivityUtils.startActivity(bundle, ClassDetailActivity.class);
    }
}
