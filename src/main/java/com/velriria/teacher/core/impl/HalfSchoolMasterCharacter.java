/*
 * Fills an eight-tile menu for the role mapped to this class. Six tiles get a label, an icon and a
 * click action through the inherited setSquareData: send notice, today's summary, income and
 * expenses, exchange goods, reports, and attendance. Each click only opens the matching activity
 * through its static open(). The last two tiles are hidden.
 */
package com.velriria.teacher.core.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velriria.teacher.R;
import com.velriria.teacher.core.AbstractCharacter;
import com.velriria.teacher.ui.DuihuanshengpinActivity;
import com.velriria.teacher.ui.JinrihuizongActivity;
import com.velriria.teacher.ui.KaoqinchakanActivity;
import com.velriria.teacher.ui.ReportActivity;
import com.velriria.teacher.ui.SendMessageActivity;
import com.velriria.teacher.ui.ShouzhizhuangkuangActivity;

public class HalfSchoolMasterCharacter extends AbstractCharacter {

    /**
     * Takes the Context from tv1, so tv1 must be non-null when the object is built.
     */
    public HalfSchoolMasterCharacter(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8) {
        super(tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv1.getContext());
    }

    @Override
    public void execute(Context context) {
        setSquareData(tv1, "通知消息", R.mipmap.tz, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendMessageActivity.open();
            }
        });
        setSquareData(tv2, "今日汇总", R.mipmap.jrkc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JinrihuizongActivity.open();
            }
        });
        setSquareData(tv3, "收支状况", R.mipmap.adbc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShouzhizhuangkuangActivity.open();
            }
        });
        setSquareData(tv4, "兑换商品", R.mipmap.duihuanshangpin, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DuihuanshengpinActivity.open();
            }
        });

        setSquareData(tv5, "报表", R.mipmap.ktzy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportActivity.open();
            }
        });
        setSquareData(tv6, "考勤查看", R.mipmap.xsly, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KaoqinchakanActivity.open();

            }
        });
        // INVISIBLE keeps the two empty slots taking up space, so the six visible tiles keep their
        // positions in the grid.
        tv7.setVisibility(View.INVISIBLE);
        tv8.setVisibility(View.INVISIBLE);
    }
}
