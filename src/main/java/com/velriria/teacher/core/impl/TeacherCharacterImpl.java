/*
 * Sets up the teacher's home screen. It turns the inherited titleBar's right-hand text view into a
 * notice icon that opens the mail screen. Then it fills all eight tiles through setSquareData:
 * announcements, mail, timetable, lesson review, student attendance, student messages, homework,
 * and payslip. Every click opens the matching activity through its static open(). This is the only
 * menu shown that hides no tiles and also changes the title bar.
 */
package com.velriria.teacher.core.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.velriria.teacher.R;
import com.velriria.teacher.core.AbstractCharacter;
import com.velriria.teacher.ui.BuzhizuoyeActivity;
import com.velriria.teacher.ui.ClassArrangeActivity;
import com.velriria.teacher.ui.ClassRecordListActivity;
import com.velriria.teacher.ui.EmailMessageActivity;
import com.velriria.teacher.ui.ShangkedianpingActivity;

import om.tongyi.library.ui.liuyanban.TeacherLiuyanActivity;
import om.tongyi.library.ui.money.SalaryActivity;
import om.tongyi.library.ui.notification.NotificationMessageActivity;

public class TeacherCharacterImpl extends AbstractCharacter {


    /**
     * tv1 supplies the Context passed to the superclass, so it must be non-null.
     */
    public TeacherCharacterImpl(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8) {
        super(tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv1.getContext());
    }

    @Override
    public void execute(Context context) {
        // The text is cleared so that only the icon appears in the title bar's right slot.
        titleBar.getRightTextView().setText("");
        TextView rightTextView = titleBar.getRightTextView();
        Drawable drawable = context.getResources().getDrawable(R.mipmap.notice);
        int iconSize = SizeUtils.dp2px(20);
        // setCompoundDrawables draws using the drawable's own bounds, so they have to be set
        // first, or the icon gets zero size. dp2px turns 20 dp into pixels for the screen density;
        // for example, at density 2.0 the icon is 40 by 40 pixels.
        drawable.setBounds(0, 0, iconSize, iconSize);
        rightTextView.setCompoundDrawables(drawable, null, null, null);
        // The title-bar icon and the tv2 tile both open EmailMessageActivity.
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmailMessageActivity.open();
            }
        });

        setSquareData(tv1, "通告通知", R.mipmap.tz, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationMessageActivity.open();
            }
        });
        setSquareData(tv2, "邮件", R.mipmap.jrkc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmailMessageActivity.open();
            }
        });
        setSquareData(tv3, "课程表", R.mipmap.adbc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassArrangeActivity.open();
            }
        });
        setSquareData(tv4, "上课点评", R.mipmap.sykc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShangkedianpingActivity.open();

            }
        });
        setSquareData(tv5, "学员考勤", R.mipmap.ktzy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassRecordListActivity.open();
            }
        });
        setSquareData(tv6, "学生留言", R.mipmap.xsly, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeacherLiuyanActivity.open();
            }
        });
        setSquareData(tv7, "布置作业", R.mipmap.bzzy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuzhizuoyeActivity.open();
            }
        });
        // The payslip tile is the eighth and last, so no slot is left invisible.
        setSquareData(tv8,"工资条",R.mipmap.salaryicon,new View.OnClickListener(){
            @Override
            public void onClick(View view){
                SalaryActivity.open();
            }
        });
    }
}
