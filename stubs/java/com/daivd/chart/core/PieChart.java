// Stand-in for the SmartChart library (com.daivd.chart): a pie chart with a title and a legend.
package com.daivd.chart.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.daivd.chart.data.ChartData;
import com.daivd.chart.data.PieData;
import com.daivd.chart.data.style.FontStyle;
import com.daivd.chart.listener.OnClickColumnListener;
import com.daivd.chart.provider.component.mark.BubbleMarkView;
import com.daivd.chart.provider.component.point.LegendPoint;

import java.util.List;

/**
 * Each slice takes its value's share of the total, in its colour, clockwise from the top. The
 * title is drawn above the pie and the legend (point, name, share) below it.
 */
public class PieChart extends View {
    private final ChartTitle chartTitle = new ChartTitle();
    private final PieProvider provider = new PieProvider();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ChartData<PieData> chartData;
    private boolean showChartName;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class ChartTitle {
        private final FontStyle fontStyle = new FontStyle();

        public FontStyle getFontStyle() {
            return fontStyle;
        }
    }

    /**
     * Marks on tapped slices are not drawn here.
     */
    public static class PieProvider {
        public void setOpenMark(boolean openMark) {
        }

        public void setMarkView(BubbleMarkView<?> markView) {
        }
    }

    public static class Legend {
        private final LegendPoint point = new LegendPoint();
        private final FontStyle fontStyle = new FontStyle();

        public LegendPoint getPoint() {
            return point;
        }

        /**
         * The legend always lists its entries under the pie here.
         */
        public void setDirection(int direction) {
        }
    }

    public void setShowChartName(boolean showChartName) {
        this.showChartName = showChartName;
        invalidate();
    }

    public ChartTitle getChartTitle() {
        return chartTitle;
    }

    public PieProvider getProvider() {
        return provider;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The pie is not turned by touch here.
     */
    public void setRotate(boolean rotate) {
    }

    public void setChartData(ChartData<PieData> chartData) {
        this.chartData = chartData;
        invalidate();
    }

    public ChartData<PieData> getChartData() {
        return chartData;
    }

    /**
     * The slices are drawn whole at once here.
     */
    public void startChartAnim(int duration) {
        invalidate();
    }

    /**
     * Taps on a slice are not reported here.
     */
    public void setOnClickColumnListener(OnClickColumnListener<PieData> onClickColumnListener) {
    }

    private double total() {
        double total = 0;
        for (PieData data : chartData.getColumnDataList()) {
            total += data.getValue();
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chartData == null) {
            return;
        }
        List<PieData> slices = chartData.getColumnDataList();
        double total = total();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        if (showChartName) {
            chartTitle.fontStyle.fillPaint(paint);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(chartData.getChartName(), (left + right) / 2, top + paint.getTextSize(), paint);
            paint.setTextAlign(Paint.Align.LEFT);
            top += paint.getTextSize() * 1.5f;
        }
        legend.fontStyle.fillPaint(paint);
        float line = paint.getTextSize() * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - line * slices.size();
        float radius = Math.max(0, Math.min(right - left, bottom - top) / 2 * 0.9f);
        oval.set((left + right) / 2 - radius, (top + bottom) / 2 - radius, (left + right) / 2 + radius, (top + bottom) / 2 + radius);
        float start = -90;
        for (int i = 0; i < slices.size(); i++) {
            PieData data = slices.get(i);
            float sweep = (float) (data.getValue() / total * 360);
            paint.setColor(data.getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            float y = bottom + line * i + line / 2;
            legend.point.draw(canvas, left + line / 3, y, line / 4, paint);
            legend.fontStyle.fillPaint(paint);
            String share = String.format("%s %.1f%%", data.getName(), data.getValue() / total * 100);
            canvas.drawText(share, left + line, y + paint.getTextSize() / 3, paint);
            start += sweep;
        }
    }
}
