/*
 * Builds a tab item for the bottom strip from a vertical LinearLayout that holds a 24dp square
 * icon above a centred 12sp title and fills the item. The drawables, title and two text colours
 * are kept in fields. Every setter ends by calling setChecked with the stored flag, so the look is
 * redrawn from the current state whatever order the setters run in. Calls that set a message count
 * or badge are accepted and ignored.
 */
package org.mj.zippo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom tab: an icon above a title, each with a checked and an unchecked look.
 */
public class SpecialTab extends BaseTabItem {

    private final ImageView icon;
    private final TextView title;
    private int defaultDrawable;
    private int checkedDrawable;
    private int defaultTextColor = Color.GRAY;
    private int checkedTextColor = Color.BLACK;
    private boolean checked;

    public SpecialTab(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // This is 24dp in pixels. On a density of 3.0 it gives 72, and the cast drops any
        // fraction.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        layout.addView(icon, new LinearLayout.LayoutParams(size, size));
        title = new TextView(context);
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        defaultDrawable = drawableRes;
        checkedDrawable = checkedDrawableRes;
        this.title.setText(title);
        // Reapplies the current checked state so the new drawables and title colour show at once,
        // without waiting for the strip to call setChecked.
        setChecked(checked);
    }

    public void setTextDefaultColor(int color) {
        defaultTextColor = color;
        setChecked(checked);
    }

    public void setTextCheckedColor(int color) {
        checkedTextColor = color;
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        // The flag is stored so that later icon or colour changes repaint in the same state.
        this.checked = checked;
        icon.setImageResource(checked ? checkedDrawable : defaultDrawable);
        title.setTextColor(checked ? checkedTextColor : defaultTextColor);
    }

    @Override
    public void setMessageNumber(int number) {
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
    }

    @Override
    public String getTitle() {
        // The title is read back from the TextView, so it is whatever initialize last set, or
        // empty text before that.
        return title.getText().toString();
    }
}
