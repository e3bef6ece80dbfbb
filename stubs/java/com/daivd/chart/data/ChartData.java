// Stand-in for the SmartChart library (com.daivd.chart): a chart's name and its data.
package com.daivd.chart.data;

import java.util.List;

/**
 * The x labels are taken for the library's form; a pie names its slices itself.
 */
public class ChartData<T> {
    private final String chartName;
    private final List<T> columnDataList;

    public ChartData(String chartName, List<String> charXDataList, List<T> columnDataList) {
        this.chartName = chartName;
        this.columnDataList = columnDataList;
    }

    public String getChartName() {
        return chartName;
    }

    public List<T> getColumnDataList() {
        return columnDataList;
    }
}
