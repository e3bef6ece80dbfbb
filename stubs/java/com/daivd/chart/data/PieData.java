// Stand-in for the SmartChart library (com.daivd.chart): one slice of a pie chart.
package com.daivd.chart.data;

/**
 * The unit is taken for the library's form; the stand-in chart shows shares.
 */
public class PieData {
    private final String name;
    private final int color;
    private final Double value;

    public PieData(String name, String unit, int color, Double value) {
        this.name = name;
        this.color = color;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public Double getValue() {
        return value;
    }
}
