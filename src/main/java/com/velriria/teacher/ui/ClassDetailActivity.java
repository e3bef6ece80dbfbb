/*
 * Shows the details of one timetable entry, whose id is passed to open(). onCreate reads the id,
 * sets the title and requests AdminNetManager.getClassArrayDetailInfo on an IO thread. On the main
 * thread the reply fills text views with the course name, teacher, time, school name and address,
 * and the student names.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.teacher.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import om.tongyi.library.bean.ClassArrayDetailInfoBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class ClassDetailActivity extends MultiStatusActivity {

    private String timtabid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // This reads the key that open() writes, so the screen expects to be started through
        // open().
        timtabid = bundle.getString("timtabid");

        initTitleBarView(titlebar, "课程详情");
        loadData();
    }

    private void loadData() {
        // The views are looked up by id inside each success callback rather than kept in fields.
        AdminNetManager.getClassArrayDetailInfo(timtabid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver2<ClassArrayDetailInfoBean>() {
            @Override
            public void onSuccess(ClassArrayDetailInfoBean value) {
                ClassArrayDetailInfoBean.ArrayBean array = value.getArray();
                ((TextView) findViewById(R.id.couNameTv)).setText(array.getCou_name());
                ((TextView) findViewById(R.id.adm_username)).setText("老师:" + array.getAdm_username());
                ((TextView) findViewById(R.id.timeTv)).setText("时间:" + array.getTimtab_time());
                ((TextView) findViewById(R.id.address)).setText("地点:" + array.getSch_name() + " " + array.getSch_address());
                // Every name is preceded by a space. For example, students A and B give "学员: A B",
                // and an empty list leaves just "学员:".
                StringBuilder students = new StringBuilder("学员:");
                for (ClassArrayDetailInfoBean.StudentsBean student : array.getStudents()) {
                    students.append(" ").append(student.getStu_username());
                }
                ((TextView) findViewById(R.id.students)).setText(students);
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_class_detail;
    }

    /**
     * Entry point: stores the id under "timtabid", the key onCreate reads back.
     */
    public static void open(String timtabid) {
        Bundle bundle = new Bundle();
        bundle.putString("timtabid", timtabid);
        ActivityUtils.startActivity(bundle, ClassDetailActivity.class);
    }
}
