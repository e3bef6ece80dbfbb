/*
 * Tests of the market staff screens reached from the third login's home tiles: new consultation,
 * follow-up remarks and trial lesson booking. pick() taps a picker row and answers the list dialog
 * it opens, and choose() answers any further dialog that follows. row() lays a RecyclerView out at
 * full height so that off-screen view holders exist. Each test reads back what was saved through
 * the server tables opportunities, remarks, trials and bookings. The expected ids and counts
 * therefore follow the seeded rows, three in opportunities and three in remarks.
 */
package com.velriria.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velriria.teacher.AppTest;
import com.velriria.teacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MarketTest extends AppTest {

    /** Logs in as the market staff, opens home and taps the tile. */
    private <T extends Activity> T openTile(String tile, Class<T> cls) {
        return openTile("13800000003", tile, cls);
    }

    /** Taps the picker row and, once its list dialog shows, the item at position. */
    private static void pick(Activity a, int id, int position) {
        // The previous dialog is remembered so that the wait below cannot succeed on an older
        // AlertDialog that is still the latest one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, id);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        choose(position);
    }

    private static void choose(int position) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The adapter builds the row view with a null convertView. The position also serves as the
        // item id.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        idle();
    }

    /** Row position of the list, laid out at full height so that every row is there. */
    private static View row(RecyclerView list, int position) {
        idle();
        // A fixed 1080 width with an UNSPECIFIED height lets the list measure every row. Otherwise
        // findViewHolderForAdapterPosition would return null for rows beyond a screen's height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void newConsultationIsSavedWithEveryPick() {
        ZiXunActivity a = openTile("新增咨询", ZiXunActivity.class);
        type(a, R.id.userNameTv, "郑小天");
        type(a, R.id.teleEt, "13900000009");
        // A single tap on the sex row is what makes the saved opp_sex read 男 below.
        click(a, R.id.sex);
        pick(a, R.id.genjinSt, 2);
        pick(a, R.id.laiyuanSt, 1);
        pick(a, R.id.dengjiyixiangSt, 0);
        pick(a, R.id.relativeShapSt, 1);
        pick(a, R.id.yixiangxiaoqu, 1);
        // The course picker opens a second list for the child course. choose(0) answers it, which
        // is why the shown text pairs two names and yx_cou_id2 is filled.
        pick(a, R.id.yixiangkecheng, 1);
        choose(0);
        pick(a, R.id.biaoqianSt, 1);
        pick(a, R.id.kechengguwenSt, 0);
        // The area picker opens three lists in turn. pick() answers the first, and choose(1) and
        // choose(2) answer the next two, giving the three parts saved as busid1 to busid3.
        pick(a, R.id.juzhuquyuSt, 0);
        choose(1);
        choose(2);
        click(a, R.id.shengriSt);
        android.app.AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) ((ViewGroup) date.findViewById(android.R.id.custom)).getChildAt(0)).updateDate(2018, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Every pick must show its label on the screen before saving.
        assertTrue(texts(a).containsAll(Arrays.asList("已到访", "网络", "高", "母亲", "明月校区", "钢琴-钢琴初级", "标签2", "自己", "广东省深圳市宝安区", "2018-05-06")));
        click(a, "保存");
        waitForToast("数据已提交");
        assertTrue(a.isFinishing());
        JsonObject o = row("opportunities", "opp_username", "郑小天");
        List<String> sent = new ArrayList<>();
        // The keys are read in the order of the expected list below, and each value is compared as
        // a string.
        for (String key : "opp_iphone opp_sex opp_status opp_source opp_intention opp_relationship yx_sch_id yx_cou_id yx_cou_id2 opp_sign opp_adviser busid1 busid2 busid3".split(" ")) {
            sent.add(o.get(key).getAsString());
        }
        assertEquals(Arrays.asList("13900000009", "男", "3", "2", "1", "2", "2", "2", "6", "标签2", "自己", "广东省", "深圳市", "宝安区"), sent);
        Calendar birthday = Calendar.getInstance();
        // clear() zeroes the time fields, so the millis are those of local midnight. The saved
        // birthday must equal exactly that number.
        birthday.clear();
        birthday.set(2018, 4, 6);
        assertEquals(String.valueOf(birthday.getTimeInMillis()), o.get("opp_birthday").getAsString());
    }

    @Test
    public void anotherCourseDropsTheChildOfTheFirst() {
        ZiXunActivity a = openTile("新增咨询", ZiXunActivity.class);
        type(a, R.id.userNameTv, "郑小天");
        type(a, R.id.teleEt, "13900000009");
        // Course position 1 and its child 0 are chosen first. Then course position 0 is chosen and
        // its child dialog is cancelled. The saved child must fall back to 0 instead of keeping
        // the first course's child.
        pick(a, R.id.yixiangkecheng, 1);
        choose(0);
        pick(a, R.id.yixiangkecheng, 0);
        ShadowDialog.getLatestDialog().cancel();
        click(a, "保存");
        waitForToast("数据已提交");
        JsonObject o = row("opportunities", "opp_username", "郑小天");
        // The two values are joined with a space, so the message shows both ids at once: course 1
        // and child 0.
        assertEquals("1 0", o.get("yx_cou_id").getAsString() + " " + o.get("yx_cou_id2").getAsString());
    }

    @Test
    public void consultationWithoutNameOrPhoneIsRefused() {
        ZiXunActivity a = openTile("新增咨询", ZiXunActivity.class);
        type(a, R.id.teleEt, "13900000009");
        click(a, "保存");
        waitForToast("请填写姓名和电话");
        type(a, R.id.userNameTv, "郑小天");
        type(a, R.id.teleEt, "");
        click(a, "保存");
        // The toast text repeats, so waiting for the count of shown toasts to reach 2 is what
        // proves that the second refusal happened.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("请填写姓名和电话", toast());
        assertFalse(a.isFinishing());
        // Neither refused save adds a row, so the table keeps its three seeded consultations.
        assertEquals(3, server.table("opportunities").size());
    }

    @Test
    public void remarkIsSavedAndListedAsTheLatest() {
        GenJinHuifangActivity a = openTile("跟进/回访", GenJinHuifangActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitForText(list, "家长考虑中");
        // The first row has no content text, so the seeded remarks sit at positions 1 and 2.
        assertEquals(Arrays.asList("", "家长考虑中", "约好周六来试听"), column(list, R.id.contentTv));
        // Row 1 belongs to consultation 2, whose remark screen opens next.
        clickRow(list, 1);
        BeizhuActivity remark = follow(BeizhuActivity.class);
        type(remark, R.id.editText, "已报名钢琴课");
        click(remark, R.id.btn);
        waitForToast("提交成功");
        assertTrue(remark.isFinishing());
        JsonArray remarks = server.table("remarks");
        JsonObject last = remarks.get(remarks.size() - 1).getAsJsonObject();
        // The newest remark is the table's last entry, and it must carry the consultation id
        // together with the typed text.
        assertEquals("2 已报名钢琴课", last.get("opp_id").getAsString() + " " + last.get("opprec_content").getAsString());
        // pull down to refresh
        drag(a.findViewById(R.id.smartRefreshLayout), 100, 800);
        // After the refresh, the new remark becomes the content of row 1, so the list shows the
        // latest remark first.
        waitFor(() -> column(list, R.id.contentTv).get(1).equals("已报名钢琴课"));
    }

    @Test
    public void emptyRemarkIsNotSent() {
        loginAs("13800000003");
        // open() starts the remark screen for consultation "2" directly, without going through the
        // list.
        BeizhuActivity.open("2");
        BeizhuActivity remark = follow(BeizhuActivity.class);
        click(remark, R.id.btn);
        waitForToast("请输入反馈的内容");
        assertFalse(remark.isFinishing());
        // The refused remark leaves the remarks table at its three seeded rows.
        assertEquals(3, server.table("remarks").size());
    }

    @Test
    public void bookingATrialLessonTakesASeat() {
        YuyueshitingActivity a = openTile("预约试听", YuyueshitingActivity.class);
        RecyclerView people = a.findViewById(R.id.recyclerView);
        waitForText(people, "姓名:吴小乐");
        // row() is needed because the button lives in a bound row. Tapping it opens the lesson
        // list for that person.
        row(people, 0).findViewById(R.id.sb).performClick();
        YuyueKechengListActivity k = follow(YuyueKechengListActivity.class);
        RecyclerView lessons = k.findViewById(R.id.recyclerView);
        waitFor(() -> lessons.getAdapter().getItemCount() == 3);
        // Seats left per lesson. The middle lesson is full, which is used in the refused-booking
        // test.
        assertEquals(Arrays.asList("剩余:5", "剩余:0", "剩余:3"), column(lessons, R.id.yutime));
        View button = row(lessons, 2).findViewById(R.id.sb);
        button.performClick();
        waitForToast("预约成功");
        // After a successful booking, the button's GradientDrawable background turns mainRed.
        assertEquals(k.getResources().getColor(R.color.mainRed), ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
        // Booking the third lesson lowers its num from 3 to 2 and records a booking for
        // consultation 3.
        assertEquals(2, row("trials", "stimtab_id", "3").get("num").getAsInt());
        assertEquals("3", row("bookings", "stimtab_id", "3").get("opp_id").getAsString());
        // a booked lesson sends nothing more and stays red when its row is bound again
        Dialog loading = ShadowDialog.getLatestDialog();
        // A second tap on the booked button must not raise a new loading dialog, so the latest
        // dialog stays the same object.
        button.performClick();
        assertSame(loading, ShadowDialog.getLatestDialog());
        lessons.getAdapter().notifyItemChanged(2);
        assertEquals(k.getResources().getColor(R.color.mainRed), ((GradientDrawable) row(lessons, 2).findViewById(R.id.sb).getBackground()).getColor().getDefaultColor());
        // the list comes whole, so loading more shows it again without adding the same lessons
        k.onLoadmore(k.refreshLayout);
        waitFor(() -> column(lessons, R.id.yutime).contains("剩余:2"));
        assertEquals(Arrays.asList("剩余:5", "剩余:0", "剩余:2"), column(lessons, R.id.yutime));
    }

    @Test
    public void trialListAsksAgainForAPageThatFailed() {
        // 10 more consultations beside the 3 seeded: page 2 holds 3
        for (int i = 0; i < 10; i++) {
            // deepCopy keeps the copies apart from the seeded row. Each copy differs only by its
            // new opp_id, from 100 to 109.
            JsonObject c = server.table("opportunities").get(0).getAsJsonObject().deepCopy();
            c.addProperty("opp_id", String.valueOf(100 + i));
            server.table("opportunities").add(c);
        }
        YuyueshitingActivity a = openTile("预约试听", YuyueshitingActivity.class);
        RecyclerView people = a.findViewById(R.id.recyclerView);
        // The first page holds 10 of the 13 consultations.
        waitFor(() -> people.getAdapter().getItemCount() == 10);
        // whileDown wraps a load-more that fails. The next onLoadmore must ask for the same page
        // again and reach all 13 rows instead of skipping past it.
        whileDown(() -> a.onLoadmore(a.refreshLayout));
        a.onLoadmore(a.refreshLayout);
        waitFor(() -> people.getAdapter().getItemCount() == 13);
    }

    @Test
    public void bookingAFullLessonIsRefused() {
        loginAs("13800000003");
        YuyueKechengListActivity.open("3");
        YuyueKechengListActivity k = follow(YuyueKechengListActivity.class);
        RecyclerView lessons = k.findViewById(R.id.recyclerView);
        waitForText(lessons, "剩余:0");
        // The second lesson has no seats left, so tapping its button is refused.
        row(lessons, 1).findViewById(R.id.sb).performClick();
        waitForToast("该课程已满");
        // The refused booking changes neither the lesson's num nor the bookings table, which keeps
        // its one seeded row.
        assertEquals(0, row("trials", "stimtab_id", "2").get("num").getAsInt());
        assertEquals(1, server.table("bookings").size());
    }
}
