// Stand-in for the SuperTextView library (com.allen.library): a Button with a solid rounded shape.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * setShapeSolidColor picks the colour; setUseShape makes it the background.
 */
public class SuperButton extends Button {
    private int solidColor;

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public SuperButton setUseShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        shape.setCornerRadius(5 * getResources().getDisplayMetrics().density);
        setBackground(shape);
        return this;
    }
}
