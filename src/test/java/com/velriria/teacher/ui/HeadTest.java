/*
 * Tests the head-office tiles of the home screen, each opened with openTile as a staff phone from
 * the server's table. The tiles covered are the daily summary, income and spending paging, code
 * redemption, the report pie charts, wage analysis by month, the feedback list and its detail,
 * notices to picked contacts, and attendance. Expected figures come from the server's tables. Some
 * tests add or change rows and then check the screen or those tables.
 */
package com.velriria.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.daivd.chart.core.PieChart;
import com.daivd.chart.data.PieData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velriria.teacher.AppTest;
import com.velriria.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class HeadTest extends AppTest {
    private static final String HEAD = "13800000002";
    private static final String HALF_HEAD = "13800000004";

    /**
     * Lists each slice as its name, a space and its value, in the chart's order, so one string
     * compares the whole chart.
     */
    private static String slices(PieChart chart) {
        List<String> out = new ArrayList<>();
        for (PieData d : chart.getChartData().getColumnDataList()) {
            out.add(d.getName() + " " + d.getValue());
        }
        return out.toString();
    }

    @Test
    public void todaysSummaryShowsTodaysEntriesAndTotals() {
        JinrihuizongActivity a = openTile(HEAD, "今日汇总", JinrihuizongActivity.class);
        // Waiting for the amount means the summary reply has been handled before the other fields
        // are read.
        waitForText(a.findViewById(R.id.qian), "¥8900");
        assertEquals("8350", ((TextView) a.findViewById(R.id.textView4)).getText().toString());
        assertEquals("4人", ((TextView) a.findViewById(R.id.renshu)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(texts(list).containsAll(Arrays.asList("英语教材", "-150元")));
    }

    @Test
    public void incomeAndSpendingShowsTheBalanceAndLoadsTheNextPage() {
        ShouzhizhuangkuangActivity a = openTile(HEAD, "收支状况", ShouzhizhuangkuangActivity.class);
        waitForText(a.findViewById(R.id.textView4), "13350");
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(list).containsAll(Arrays.asList("英语教材阳光校区", "-150元")));
        // Scrolling to the last of the 10 rows puts the list at its end, so an upward drag asks
        // for the next page.
        list.scrollToPosition(9);
        idle();
        // a failed load-more is asked for again by the next one
        whileDown(() -> drag(a.findViewById(R.id.smartRefreshLayout), 800, 100));
        drag(a.findViewById(R.id.smartRefreshLayout), 800, 100);
        // 14 is the first page's 10 rows plus 4 more; the failed load added none.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
    }

    @Test
    public void redeemingAnUnusedCodeShowsSuccessAndUsesItUp() {
        DuihuanshengpinActivity a = openTile(HEAD, "兑换商品", DuihuanshengpinActivity.class);
        type(a, R.id.editText, "GIFT2024");
        click(a, R.id.hexiao);
        // Success is shown in an AlertDialog rather than a toast.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("兑换成功"));
        // The code is marked used on the server, so a second redemption would meet the used-code
        // refusal.
        assertEquals(1, row("codes", "code", "GIFT2024").get("used").getAsInt());
    }

    @Test
    public void redeemingRefusesEmptyUsedAndUnknownCodes() {
        DuihuanshengpinActivity a = openTile(HEAD, "兑换商品", DuihuanshengpinActivity.class);
        // An empty field gets the same refusal as an unknown code.
        click(a, R.id.hexiao);
        waitForToast("兑换码无效");
        type(a, R.id.editText, "USED0001");
        click(a, R.id.hexiao);
        waitForToast("兑换码已使用");
        type(a, R.id.editText, "NOSUCH01");
        click(a, R.id.hexiao);
        waitForToast("兑换码无效");
        // None of the refusals opened a dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void reportChartsShowTodaysSharesAndLoadAPickedDay() {
        ReportActivity a = openTile(HEAD, "报表", ReportActivity.class);
        PieChart income = a.findViewById(R.id.pieChart);
        PieChart spending = a.findViewById(R.id.pieChart1);
        // Both charts fill asynchronously, and the test waits until each has data.
        waitFor(() -> income.getChartData() != null && spending.getChartData() != null);
        assertEquals("[美术 20.2, 钢琴 49.4, 英语 30.3]", slices(income));
        assertEquals("[美术 54.5, 英语 45.5]", slices(spending));
        CalendarView calendar = a.findViewById(R.id.calendar_view);
        // The CalendarView's date listener is read from its internal delegate by reflection and
        // called directly, in place of a tap on a day.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        Calendar day = Calendar.getInstance();
        // The day before the current date. The month is passed as Calendar.MONTH gives it,
        // counting from 0.
        day.add(Calendar.DAY_OF_MONTH, -1);
        listener.onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        waitFor(() -> slices(income).equals("[美术 60.0, 钢琴 40.0]"));
        assertEquals("[其他 100.0]", slices(spending));
    }

    @Test
    public void wageAnalysisGroupsThisMonthBySchoolAndLoadsAPickedMonth() {
        SarayActivity a = openTile(HEAD, "工资分析", SarayActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitForText(list, "8000");
        assertEquals(Arrays.asList("阳光校区", "李明", "4780", "王芳", "8000", "张伟", "3700", "明月校区", "赵静", "5000"), texts(list).subList(0, 10));
        // another month of this year, with one wage in it
        Calendar now = Calendar.getInstance();
        // The month after the current one, counted from 1 and wrapping to 1 in December. For
        // example, in March MONTH is 2, so month is 4.
        int month = now.get(Calendar.MONTH) + 1 == 12 ? 1 : now.get(Calendar.MONTH) + 2;
        // Year, a dash and a two-digit month, the form stored in the ym column.
        String ym = String.format("%d-%02d", now.get(Calendar.YEAR), month);
        JsonObject wage = new JsonObject();
        wage.addProperty("adm_id", "4");
        wage.addProperty("ym", ym);
        wage.addProperty("sal_num", 4900);
        // The row is added straight into the server's table, so the next request sees it.
        server.table("salary").add(wage);
        click(a, R.id.pickTime);
        // Row index month-1 picks that month, for example row 3 for April, as the check on
        // pickTime's text below confirms.
        clickRow(a.findViewById(R.id.dateRecyclerView), month - 1);
        waitForText(list, "4900");
        // Only the added wage shows, grouped under its school.
        assertEquals(Arrays.asList("明月校区", "赵静", "4900"), texts(list));
        assertTrue(texts(a.findViewById(R.id.pickTime)).contains(ym));
    }

    @Test
    public void feedbackRowOpensItsDetail() {
        YijianfankuiActivity a = openTile(HEAD, "意见反馈", YijianfankuiActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitForText(list, "教室空调太冷");
        clickRow(list, 0);
        YijianfankuiDetailActivity detail = follow(YijianfankuiDetailActivity.class);
        assertTrue(texts(detail).containsAll(Arrays.asList("阳光校区", "孩子反映美术教室的空调温度太低，希望调高一些。")));
    }

    @Test
    public void feedbackFiltersBySchoolAndReversesByDate() {
        YijianfankuiActivity a = openTile(HEAD, "意见反馈", YijianfankuiActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitForText(list, "教室空调太冷");
        click(a, R.id.xiaoquFl);
        RecyclerView schools = a.findViewById(R.id.schoolRecyclerView);
        assertEquals(Arrays.asList("阳光校区", "明月校区", "星河校区"), texts(schools));
        clickRow(schools, 0);
        // Picking the first school leaves only its two entries. Tapping the date header then
        // reverses their order.
        assertEquals(Arrays.asList("教室空调太冷", "老师很负责"), column(list, R.id.content));
        click(a, R.id.riqiFl);
        assertEquals(Arrays.asList("老师很负责", "教室空调太冷"), column(list, R.id.content));
    }

    /** Ticks the contact's check mark in the expanded list. */
    private static void tick(ExpandableListView contacts, String name) {
        // Climbs from the name's TextView to the first ancestor that contains a checkBx view,
        // which is the contact's row.
        View row = withText(contacts, name);
        while (row.findViewById(R.id.checkBx) == null) row = (View) row.getParent();
        row.findViewById(R.id.checkBx).performClick();
        idle();
    }

    @Test
    public void noticeReachesThePickedRecipientsMail() {
        SendMessageActivity send = openTile(HALF_HEAD, "通知消息", SendMessageActivity.class);
        click(send, R.id.addBtn);
        Intent request = nextStarted();
        // turned while open, the picker still holds one list
        ConstactActivity pick = Robolectric.buildActivity(ConstactActivity.class, request).setup().recreate().get();
        assertEquals(1, ((ViewGroup) pick.findViewById(R.id.root)).getChildCount());
        ExpandableListView contacts = pick.findViewById(R.id.expandListView);
        // The adapter is set only after the contact list reply arrives.
        waitFor(() -> contacts.getExpandableListAdapter() != null);
        // The groups are expanded so the contacts' rows exist and can be found by name.
        contacts.expandGroup(0);
        contacts.expandGroup(1);
        idle();
        tick(contacts, "李明");
        tick(contacts, "陈刚");
        click(pick, "确定");
        assertTrue(pick.isFinishing());
        // Delivers the picker's result to the send screen as the answer to its request.
        shadowOf(send).receiveResult(request, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        idle();
        assertEquals(Arrays.asList("李明", "陈刚"), texts(send.findViewById(R.id.labels)));
        type(send, R.id.title, "端午放假");
        type(send, R.id.content, "端午节放假三天。");
        click(send, "发送");
        waitForToast("发送成功");
        List<String> to = new ArrayList<>();
        for (JsonElement n : server.table("notices")) {
            if ("端午放假".equals(n.getAsJsonObject().get("nt_title").getAsString())) to.add(n.getAsJsonObject().get("adm_id").getAsString());
        }
        // The notice is stored once per recipient, in the order they were picked, each with that
        // recipient's adm_id.
        assertEquals(Arrays.asList("1", "5"), to);
        // Logging in as a recipient and opening the mail screen checks that the notice reached
        // that account.
        loginAs("13800000001");
        EmailMessageActivity mail = start(EmailMessageActivity.class);
        waitForText(mail.findViewById(R.id.recyclerView), "端午放假");
    }

    @Test
    public void attendanceViewCountsMissingStudentsPerLesson() {
        KaoqinchakanActivity a = openTile(HALF_HEAD, "考勤查看", KaoqinchakanActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitForText(list, "全勤");
        // The column gives each lesson's attendance text in list order.
        assertEquals(Arrays.asList("2人未到", "全勤"), column(list, R.id.kaoqin));
    }
}
