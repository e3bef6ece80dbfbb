// Stand-in for the SmartChart library (com.daivd.chart): the bubble mark of a tapped slice, which the stand-in chart does not draw.
package com.daivd.chart.provider.component.mark;

import android.content.Context;

public class BubbleMarkView<C> {

    public BubbleMarkView(Context context) {
    }
}
