// Stand-in for the CommonTitleBar library (com.wuhenzhizao.titlebar.widget): a bar of three texts built in code.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Left "返回", centre title (android:text in a layout), right text for an action.
 */
public class CommonTitleBar extends RelativeLayout {
    private final TextView leftTextView;
    private final TextView centerTextView;
    private final TextView rightTextView;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        if (getBackground() == null) {
            setBackgroundColor(0xFF2E7D32);
        }
        leftTextView = text(ALIGN_PARENT_LEFT, (int) (12 * density));
        leftTextView.setText("返回");
        centerTextView = text(CENTER_IN_PARENT, 0);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rightTextView = text(ALIGN_PARENT_RIGHT, (int) (12 * density));
        // Only android:text is read from the layout here, as the centre title; the library
        // configures its bar, texts and buttons from its own XML attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        centerTextView.setText(a.getText(0));
        a.recycle();
    }

    private TextView text(int rule, int padding) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        return view;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
