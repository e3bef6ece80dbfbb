// Stand-in for the MultipleStatusView library (com.classic.common): shows its content or a status text.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The children it holds are the content. The loading, empty and error views are one text view
 * made on first use.
 */
public class MultipleStatusView extends FrameLayout {
    private TextView statusView;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        show("加载中...");
    }

    public void showEmpty() {
        show("暂无数据");
    }

    public void showError() {
        show("加载失败");
    }

    public void showContent() {
        show(null);
    }

    /**
     * A null text shows the content and hides the status view.
     */
    private void show(String text) {
        if (statusView == null && text != null) {
            statusView = new TextView(getContext());
            statusView.setGravity(Gravity.CENTER);
            statusView.setTextColor(0xFF999999);
            addView(statusView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility((child == statusView) == (text != null) ? VISIBLE : GONE);
        }
        if (statusView != null) {
            statusView.setText(text);
        }
    }
}
