/*
 * Robolectric tests of the home screen, run against the seeded server tables. Each test logs in a
 * phone through home(), which grants the launch permissions and starts MainActivity. The tests
 * then drive the advert banner, the role tiles, the contacts tab and the name search. tiles()
 * reports the visible tile labels in TILES order, and names() reads a list's texts after idling.
 * tapName() climbs from a label to its clickable row, and assertCalled() checks that the next
 * started intent dials a number. The expected lists follow the seeded staff and adverts, so adding
 * rows to those tables changes them.
 */
package com.velriria.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.velriria.teacher.AppTest;
import com.velriria.teacher.MainActivity;
import com.velriria.teacher.R;

import org.junit.Test;
import org.mj.zippo.common.BrowerActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppTest {
    /**
     * Tile views in on-screen order. tiles() walks them in this order, so every expected label
     * list in the role test must follow it too.
     */
    private static final int[] TILES = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8};

    /** Logs in, grants what MainActivity and a call ask for, and starts the home screen. */
    private MainActivity home(String phone) {
        loginAs(phone);
        // CALL_PHONE is granted with the launch permissions because the contacts and search tests
        // end by placing a call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        return start(MainActivity.class);
    }

    private static List<String> tiles(MainActivity main) {
        List<String> shown = new ArrayList<>();
        for (int id : TILES) {
            TextView tile = main.findViewById(id);
            // Hidden tiles are left out rather than reported as empty, so a role with fewer
            // features yields a shorter list: the second login shows seven labels and the fourth
            // shows six.
            if (tile.getVisibility() == View.VISIBLE) shown.add(tile.getText().toString());
        }
        return shown;
    }

    /** Taps the row that shows name, as a finger on it would. */
    private static void tapName(View list, String name) {
        // withText can return an inner text view of the row. The loop climbs parents until it
        // reaches the SuperTextView that owns the click listener, so the label must sit inside
        // one.
        View v = withText(list, name);
        while (!(v instanceof SuperTextView)) v = (View) v.getParent();
        v.performClick();
        // Idling runs the click's dialog or intent before the caller inspects it.
        idle();
    }

    private static void assertCalled(String phone) {
        // The call must be the activity started most recently after the confirm, with ACTION_CALL
        // and a data string of the form "tel:" followed by the digits.
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
    }

    @Test
    public void bannerShowsAdvertsAndOpensTheTappedLinkAndTileOpensItsScreen() {
        MainActivity main = home("13800000001");
        ViewGroup banner = main.findViewById(R.id.convenientBanner);
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The banner fills its pager only after the adverts load. Waiting until the pager has an
        // adapter and two child pages makes getChildAt(1) a real page to tap.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        // There is one banner page per row of the adverts table.
        assertEquals(server.table("adverts").size(), pager.getAdapter().getCount());
        // Tapping the second page must open the browser screen with that advert's link in the
        // "url" extra.
        pager.getChildAt(1).performClick();
        Intent link = nextStarted();
        assertEquals(BrowerActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://www.example.com/news/2", link.getStringExtra("url"));
        // The timetable tile is found by its label, and tapping it starts ClassArrangeActivity.
        click(main, "课程表");
        assertEquals(ClassArrangeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void eachRoleGetsItsTilesAndAnUnknownRoleNone() {
        // Each login stands for one role. Its visible labels must match exactly, order included.
        assertEquals(Arrays.asList("通告通知", "邮件", "课程表", "上课点评", "学员考勤", "学生留言", "布置作业", "工资条"),
                tiles(home("13800000001")));
        assertEquals(Arrays.asList("通知消息", "今日汇总", "收支状况", "兑换商品", "报表", "工资分析", "意见反馈"),
                tiles(home("13800000002")));
        assertEquals(Arrays.asList("通知消息", "新增咨询", "跟进/回访", "预约试听"), tiles(home("13800000003")));
        assertEquals(Arrays.asList("通知消息", "今日汇总", "收支状况", "兑换商品", "报表", "考勤查看"),
                tiles(home("13800000004")));
        loginAs("13800000001");
        // Overwriting the stored type after login gives MainActivity a role value it does not
        // handle. No tile shows, and the wrong-role toast appears instead.
        SPUtils.getInstance().put("type", 4);
        assertTrue(tiles(start(MainActivity.class)).isEmpty());
        assertEquals("用户角色不正确", toast());
    }

    @Test
    public void contactsTabGroupsStaffBySchoolAndCallsAfterConfirm() {
        MainActivity main = home("13800000001");
        final ExpandableListView list = main.findViewById(R.id.expandListView);
        // The adapter is set only once the staff list has loaded, so group positions are valid
        // after this wait.
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(Arrays.asList("阳光校区", "明月校区", "星河校区"), names(list));
        // Clicking flat position 1 expands the second school, so its two staff rows appear right
        // after it and before the third school.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertEquals(Arrays.asList("阳光校区", "明月校区", "赵静", "陈刚", "星河校区"), names(list));
        tapName(list, "陈刚");
        // The tap first raises a confirmation dialog. The call is placed only after its positive
        // button is pressed.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否打电话给此人", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertCalled("13800000005");
    }

    @Test
    public void searchMatchesAnyPartOfTheNameIgnoringCaseAndCalls() {
        // The extra staff row has a Latin name, which lets the search show case-insensitive
        // matching. It is added before login so that it loads together with the seeded staff.
        JsonObject amy = new JsonObject();
        amy.addProperty("adm_id", "7");
        amy.addProperty("sch_id", "3");
        amy.addProperty("adm_username", "Amy");
        amy.addProperty("adm_iphone", "13800000007");
        server.table("staff").add(amy);
        MainActivity main = home("13800000001");
        final ExpandableListView list = main.findViewById(R.id.expandListView);
        waitFor(() -> list.getExpandableListAdapter() != null);
        click(main, "搜索姓名");
        SearchActivty search = follow(SearchActivty.class);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        EditText name = search.findViewById(R.id.nameEt);
        // A single character from the middle of a name is enough to match that name.
        name.setText("刚");
        assertEquals(Arrays.asList("陈刚"), names(results));
        // Mixed-case input still finds "Amy", so the comparison ignores case.
        name.setText("aM");
        assertEquals(Arrays.asList("Amy"), names(results));
        // An empty query lists nobody rather than everyone.
        name.setText("");
        assertTrue(names(results).isEmpty());
        // A query longer than any name matches nothing, even though it contains a real name.
        name.setText("陈刚刚");
        assertTrue(names(results).isEmpty());
        name.setText("李");
        assertEquals(Arrays.asList("李明"), names(results));
        // Search rows are SuperTextViews too, so tapName dials straight from the result. Here it
        // calls the logged-in teacher's own number.
        tapName(results, "李明");
        assertCalled("13800000001");
    }

    /** The names a list shows, the icons' empty texts left out. */
    private static List<String> names(View list) {
        // The idle lets the text watcher's filtering and the adapter update run before the texts
        // are read.
        idle();
        List<String> shown = texts(list);
        // removeAll drops every empty string, not only the first one, so any number of icons is
        // ignored.
        shown.removeAll(Arrays.asList(""));
        return shown;
    }
}
