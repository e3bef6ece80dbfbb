package org.mj.zippo.common;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.utils.PromptDialogUtils;

/**
 * Base of every screen: a loading dialog, lifecycle binding, the title bar's back view and
 * swipe-back. A drag that starts at the left edge and ends a third of the screen to the right
 * finishes the activity.
 */
public class BaseActivity extends RxAppCompatActivity {

    protected PromptDialog prompDialog;
    private boolean swipeBackEnable = true;
    /**
     * Where the current drag started, or -1 when it did not start at the left edge.
     */
    private float swipeStartX = -1;
    private float swipeStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prompDialog = PromptDialogUtils.getPrompDialog(this);
    }

    public <T> LifecycleTransformer<T> bindUntilOnDestoryEvent() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Shows the title in the centre; the left view closes the screen.
     */
    public void initTitleBarView(CommonTitleBar titlebar, String title) {
        titlebar.getCenterTextView().setText(title);
        titlebar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            float density = getResources().getDisplayMetrics().density;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                swipeStartX = ev.getX() < 20 * density ? ev.getX() : -1;
                swipeStartY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                float dx = ev.getX() - swipeStartX;
                swipeStartX = -1;
                if (dx > getResources().getDisplayMetrics().widthPixels / 3f && Math.abs(ev.getY() - swipeStartY) < dx) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
