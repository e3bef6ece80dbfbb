// Stand-in for the RCImageView library (com.gcssloop.widget): an ImageView with rounded corners.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {
    private final Path corners = new Path();
    private final RectF bounds = new RectF();

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is fixed at 8dp here, and no XML attributes are read, unlike the library,
        // which sets its corners from attributes.
        float radius = 8 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        corners.reset();
        corners.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(corners);
        super.onDraw(canvas);
        canvas.restore();
    }
}
