package org.mj.zippo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A panel that starts folded; toggle() unfolds and folds it.
 */
public class ExpandLinearLayout extends LinearLayout {

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
