/*
 * Sets up the eight-tile menu for the role this class serves, showing only four tiles. Through the
 * inherited setSquareData, the tiles open notifications, new inquiries, follow-up or return
 * visits, and trial-lesson bookings. Each click opens the matching activity through its static
 * open() method.
 */
package com.velriria.teacher.core.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velriria.teacher.R;
import com.velriria.teacher.core.AbstractCharacter;
import com.velriria.teacher.ui.GenJinHuifangActivity;
import com.velriria.teacher.ui.YuyueshitingActivity;
import com.velriria.teacher.ui.ZiXunActivity;

import om.tongyi.library.ui.notification.NotificationMessageActivity;

public class MasterCharacterImpl extends AbstractCharacter {

    /**
     * tv1 provides the Context passed to the superclass, so it must be non-null.
     */
    public MasterCharacterImpl(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8) {
        super(tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv1.getContext());
    }

    @Override
    public void execute(Context context) {
        // Notifications here open NotificationMessageActivity, the same screen the school-master
        // and teacher menus use.
        setSquareData(tv1, "通知消息", R.mipmap.tz, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationMessageActivity.open();
            }
        });
        setSquareData(tv2, "新增咨询", R.mipmap.jrkc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZiXunActivity.open();
            }
        });
        setSquareData(tv3, "跟进/回访", R.mipmap.adbc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GenJinHuifangActivity.open();
            }
        });
        setSquareData(tv4, "预约试听", R.mipmap.bzzy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YuyueshitingActivity.open();
            }
        });
        // The last four slots are set INVISIBLE rather than GONE, so the four used tiles stay in
        // their grid positions instead of moving.
        tv5.setVisibility(View.INVISIBLE);
        tv6.setVisibility(View.INVISIBLE);
        tv7.setVisibility(View.INVISIBLE);
        tv8.setVisibility(View.INVISIBLE);

    }
}
