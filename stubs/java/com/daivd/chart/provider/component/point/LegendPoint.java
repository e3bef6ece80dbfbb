// Stand-in for the SmartChart library (com.daivd.chart): the coloured point before a legend entry.
package com.daivd.chart.provider.component.point;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.daivd.chart.data.style.PointStyle;

public class LegendPoint {
    private final PointStyle pointStyle = new PointStyle();

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void draw(Canvas canvas, float x, float y, float radius, Paint paint) {
        if (pointStyle.getShape() == 0) {
            canvas.drawCircle(x, y, radius, paint);
        } else {
            canvas.drawRect(x - radius, y - radius, x + radius, y + radius, paint);
        }
    }
}
