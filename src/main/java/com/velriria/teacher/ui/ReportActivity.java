/*
 * Shows two pie charts for one date, filled from the report request AdminNetManager.baobiao.
 * onCreate wires the views, then loads today's date; after that, each day picked in the
 * CalendarView reloads the charts. The response's array list feeds pieChart1 through initChart2,
 * and its array2 list feeds pieChart through initChart. Both chart methods style their chart the
 * same way and take slice colors from the shared colors palette. Clicks on the date labels, the
 * picker row or either chart all toggle expandLl.
 */
package com.velriria.teacher.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.daivd.chart.core.PieChart;
import com.daivd.chart.data.ChartData;
import com.daivd.chart.data.PieData;
import com.daivd.chart.data.style.FontStyle;
import com.daivd.chart.listener.OnClickColumnListener;
import com.daivd.chart.provider.component.mark.BubbleMarkView;
import com.daivd.chart.provider.component.point.LegendPoint;
import com.velriria.teacher.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import om.tongyi.library.bean.Baobiao;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.view.ExpandLinearLayout;

public class ReportActivity extends MultiStatusActivity implements View.OnClickListener {

    private PieChart pieChart;


    /**
     * Slice colors are picked by slice index modulo the array length, so the fifth slice (index 4)
     * reuses the first color.
     */
    int[] colors = {Color.parseColor("#f0a83e"), Color.parseColor("#cf452f"), Color.parseColor("#4e93de"), Color.parseColor("#727272")};
    private PieChart pieChart1;
    private TextView yearTv;
    private TextView monthTv;
    private TextView dayTv;
    private LinearLayout datePickll;
    private ExpandLinearLayout expandLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "报表");
        initView();
        // The first load asks for today, the day the calendar shows. After that, only the
        // calendar listener issues requests.
        String[] today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).split("-");
        // The pattern yields a four-digit year and a zero-padded month and day, the same shape the
        // calendar listener builds, so both paths send the request the same form.
        loadData(today[0], today[1], today[2]);
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread, because
     * onSuccess updates chart views directly.
     */
    private void loadData(String year, String month, String day) {
        AdminNetManager.baobiao(year, month, day)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<Baobiao>() {
                    @Override
                    public void onSuccess(Baobiao value) {
                        // Each list is checked on its own; a null list leaves its chart showing
                        // whatever it last displayed, so one chart can show an older date than the
                        // other.
                        if (value.getArray() != null) {
                            initChart2(value.getArray());
                        }
                        List<Baobiao.Array2Bean> array2 = value.getArray2();
                        if (array2 != null) {
                            initChart(array2);
                        }
                    }
                });
    }

    /**
     * Builds the income chart on pieChart from array2; each entry's cou_name becomes both the
     * legend label and the slice name, and its percent sets the slice size.
     */
    private void initChart(List<Baobiao.Array2Bean> array) {
        Resources res = getResources();
        // This sets a library-wide default text size, not one for this chart, and both chart
        // methods set it again before building.
        FontStyle.setDefaultTextSpSize(this, 12);

        List<String> chartXDataList = new ArrayList<>();
        List<PieData> pieDatas = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Baobiao.Array2Bean array2Bean = array.get(i);
            chartXDataList.add(array2Bean.getCou_name());
            // The label list and the slice list are filled in the same loop, so index i in one
            // matches index i in the other. For example, the sixth entry (i = 5) takes colors[1].
            pieDatas.add(new PieData(array2Bean.getCou_name(), "℃", colors[i % colors.length], Double.valueOf(array2Bean.getPercent())));
        }
        ChartData<PieData> chartData = new ChartData<>("收入情况", chartXDataList, pieDatas);
        pieChart.setShowChartName(true);
        FontStyle fontStyle = pieChart.getChartTitle().getFontStyle();

        fontStyle.setTextColor(res.getColor(R.color.black));
        fontStyle.setTextSpSize(this, 15);
        pieChart.getProvider().setOpenMark(true);
        pieChart.getProvider().setMarkView(new BubbleMarkView<PieData>(this));

        // The cast relies on the legend point being a LegendPoint.
        LegendPoint legendPoint = (LegendPoint) pieChart.getLegend().getPoint();
        legendPoint.getPointStyle().setShape(0);
        pieChart.getLegend().setDirection(1);
        pieChart.setRotate(true);
        // Data is set before the animation starts so the animation runs over the new slices.
        pieChart.setChartData(chartData);
        pieChart.startChartAnim(1000);
        pieChart.setOnClickColumnListener(new OnClickColumnListener<PieData>() {
            @Override
            public void onClickColumn(PieData pieData, int position) {

            }
        });
    }


    /**
     * Same steps as initChart, but reads the array list, titles the chart 支出情况 and draws on
     * pieChart1.
     */
    private void initChart2(List<Baobiao.ArrayBean> array) {
        Resources res = getResources();
        FontStyle.setDefaultTextSpSize(this, 12);

        List<String> chartXDataList = new ArrayList<>();
        List<PieData> pieDatas = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Baobiao.ArrayBean arrayBean = array.get(i);
            chartXDataList.add(arrayBean.getCou_name());
            pieDatas.add(new PieData(arrayBean.getCou_name(), "℃", colors[i % colors.length], Double.valueOf(arrayBean.getPercent())));
        }
        ChartData<PieData> chartData = new ChartData<>("支出情况", chartXDataList, pieDatas);
        pieChart1.setShowChartName(true);
        FontStyle fontStyle = pieChart1.getChartTitle().getFontStyle();

        fontStyle.setTextColor(res.getColor(R.color.black));
        fontStyle.setTextSpSize(this, 15);
        pieChart1.getProvider().setOpenMark(true);
        pieChart1.getProvider().setMarkView(new BubbleMarkView<PieData>(this));

        LegendPoint legendPoint = (LegendPoint) pieChart1.getLegend().getPoint();
        legendPoint.getPointStyle().setShape(0);
        pieChart1.getLegend().setDirection(1);
        pieChart1.setRotate(true);
        pieChart1.setChartData(chartData);
        pieChart1.startChartAnim(1000);
        pieChart1.setOnClickColumnListener(new OnClickColumnListener<PieData>() {
            @Override
            public void onClickColumn(PieData pieData, int position) {

            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_report;
    }

    /**
     * Static launcher so callers need no Intent of their own.
     */
    public static void open() {
        ActivityUtils.startActivity(ReportActivity.class);
    }

    private void initView() {
        yearTv = findViewById(R.id.yearTv);
        yearTv.setOnClickListener(this);
        monthTv = findViewById(R.id.monthTv);
        monthTv.setOnClickListener(this);
        dayTv = findViewById(R.id.dayTv);
        dayTv.setOnClickListener(this);
        datePickll = findViewById(R.id.datePickll);
        datePickll.setOnClickListener(this);
        pieChart = findViewById(R.id.pieChart);
        pieChart.setOnClickListener(this);
        pieChart1 = findViewById(R.id.pieChart1);
        pieChart1.setOnClickListener(this);
        expandLl = findViewById(R.id.expandLl);
        // The CalendarView is kept only as a local; its listener is the one path that requests
        // data after the first load.
        CalendarView calendarView = findViewById(R.id.calendar_view);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView months are zero-based
                int realMonth = month + 1;
                // Month and day are padded to two digits. For example, a pick with month 2 gives
                // realMonth 3 and sends "03"; day 15 is sent as "15".
                loadData(year+"",realMonth>9?(realMonth+""):("0"+realMonth),dayOfMonth>9?(dayOfMonth+""):("0"+dayOfMonth));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so every view that uses this listener toggles the
        // same expandLl panel.
        switch (v.getId()) {
            default:
                expandLl.toggle();
                break;
        }
    }
}
