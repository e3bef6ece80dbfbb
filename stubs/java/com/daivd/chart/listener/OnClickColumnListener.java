// Stand-in for the SmartChart library (com.daivd.chart): a tap on a slice of the chart.
package com.daivd.chart.listener;

public interface OnClickColumnListener<T> {
    void onClickColumn(T t, int position);
}
