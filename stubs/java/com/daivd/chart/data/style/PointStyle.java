// Stand-in for the SmartChart library (com.daivd.chart): the shape of a legend point.
package com.daivd.chart.data.style;

/**
 * Shape 0 is a circle, any other value a square.
 */
public class PointStyle {
    private int shape;

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getShape() {
        return shape;
    }
}
