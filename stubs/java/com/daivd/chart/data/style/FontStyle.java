// Stand-in for the SmartChart library (com.daivd.chart): size and colour of a chart text.
package com.daivd.chart.data.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A style without its own size uses the default size, shared by all charts.
 */
public class FontStyle {
    private static float defaultTextSize = 12 * Resources.getSystem().getDisplayMetrics().scaledDensity;
    private float textSize;
    private int textColor = Color.GRAY;

    public static void setDefaultTextSpSize(Context context, int sp) {
        defaultTextSize = sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSpSize(Context context, int sp) {
        textSize = sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void fillPaint(Paint paint) {
        paint.setColor(textColor);
        paint.setTextSize(textSize > 0 ? textSize : defaultTextSize);
    }
}
