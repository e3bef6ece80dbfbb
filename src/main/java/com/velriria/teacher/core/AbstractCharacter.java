package com.velriria.teacher.core;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * One role's home grid. A subclass fills the tiles tv1 to tv8 in execute, and may use the title
 * bar handed in through setTitleBar.
 */
public abstract class AbstractCharacter {

    protected TextView tv1;
    protected TextView tv2;
    protected TextView tv3;
    protected TextView tv4;
    protected TextView tv5;
    protected TextView tv6;
    protected TextView tv7;
    protected TextView tv8;
    protected CommonTitleBar titleBar;
    private Context context;

    public AbstractCharacter(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8, Context context) {
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tv6 = tv6;
        this.tv7 = tv7;
        this.tv8 = tv8;
        this.context = context;
    }

    public void setTitleBar(CommonTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    /**
     * Makes tv a tile: the title, the icon drawn above it, and the click.
     */
    protected void setSquareData(TextView tv, String title, int icon, View.OnClickListener l) {
        tv.setText(title);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, icon), null, null);
        tv.setOnClickListener(l);
    }

    public abstract void execute(Context context);
}
