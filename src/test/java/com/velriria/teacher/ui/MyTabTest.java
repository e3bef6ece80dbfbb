/*
 * Tests of the "my" tab, the FragmentAdminMy inside MainActivity: profile and rating, logout,
 * update check, binding, profile editing, password change and the about screen. myTab() logs in
 * and starts MainActivity. It then clears the activities started on launch, so that follow() and
 * nextStarted() see only what a test taps, finds the fragment's view and waits until the profile
 * name shows. One test holds the server's monitor while destroying the activity, to check that a
 * late profile reply raises no RxJava error.
 */
package com.velriria.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.velriria.teacher.AppTest;
import com.velriria.teacher.MainActivity;
import com.velriria.teacher.R;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.mj.zippo.http.HttpUtil;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import om.tongyi.library.ui.set.AboutMeActivity;
import om.tongyi.library.ui.set.ChangePwdActivity;
import om.tongyi.library.ui.set.PersonDataActivity;

public class MyTabTest extends AppTest {

    /** Logs in, starts MainActivity and returns the "my" tab's view once the profile has loaded. */
    private View myTab(String phone) {
        // loginAs returns the staff row, and its adm_username is the text that marks the profile
        // as loaded.
        String name = loginAs(phone).get("adm_username").getAsString();
        MainActivity main = start(MainActivity.class);
        idle();
        // Clearing the launch intents keeps later follow() calls from picking up a screen that
        // MainActivity started by itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View view = null;
        // If several FragmentAdminMy instances are present, the last one in the list is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentAdminMy) view = f.getView();
        }
        waitForText(view, name);
        return view;
    }

    private static void tap(View tab, int id) {
        tab.findViewById(id).performClick();
        idle();
    }

    @Test
    public void myTabShowsProfileAndRatingOnlyForTeachers() throws InterruptedException {
        View tab = myTab("13800000001");
        View rating = tab.findViewById(R.id.ratingBar);
        assertEquals(View.VISIBLE, rating.getVisibility());
        // starCount is read by reflection, and the teacher's rating must be exactly 4.5.
        assertEquals(4.5f, (float) ReflectionHelpers.getField(rating, "starCount"), 0f);
        // The stored image URL is the HTTP base URL joined with the profile's relative path.
        assertEquals(HttpUtil.baseUrl + "files/face1.png", SPUtils.getInstance().getString("imageUrl"));
        // The unbound state is shown as 未授权 until the binding test changes it.
        assertTrue(texts(tab).contains("未授权"));

        tab = myTab("13800000002");
        // The second login's role shows no rating, and the bar is GONE rather than INVISIBLE.
        assertEquals(View.GONE, tab.findViewById(R.id.ratingBar).getVisibility());

        // leaving the screen while the profile is on its way (the server holds it): the late reply is dropped
        loginAs("13800000001");
        List<Throwable> crashes = new ArrayList<>();
        // The handler collects errors that have no subscriber left to take them. Any error from
        // the dropped reply would land in crashes instead of failing elsewhere.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            synchronized (server) {
                // Holding the server's monitor while the activity is set up and destroyed keeps
                // the profile reply pending until after destroy.
                Robolectric.buildActivity(MainActivity.class).setup().destroy();
            }
            // 50 rounds of 20 ms sleep followed by an idle give the late reply about a second to
            // arrive and run on the main looper.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                idle();
            }
        } finally {
            // Resetting in finally restores the default RxJava error handling for the tests that
            // follow, even if the wait throws.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        tap(myTab("13800000001"), R.id.tuichu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After logout, admid reads back as the empty string.
        assertEquals("", SPUtils.getInstance().getString("admid"));
        follow(LoginActivity.class);
    }

    @Test
    public void updateCheckOffersNewerVersionOrSaysLatest() {
        View tab = myTab("13800000001");
        tap(tab, R.id.duihuanjilu);
        // With the seeded version, the check shows a dialog offering the update.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("有新的版本是否更新"));

        // Lowering the server's versionCode to 1 makes the same tap report that the installed
        // version is the latest.
        server.table("app").get(0).getAsJsonObject().addProperty("versionCode", 1);
        tap(tab, R.id.duihuanjilu);
        waitForToast("当前已是最新版本");
    }

    @Test
    public void wechatBindingMarksStaffBound() {
        View tab = myTab("13800000001");
        tap(tab, R.id.tokenStv);
        waitForText(tab, "已授权");
        // Binding sets the staff row's is_bind to 2, and the tab then shows 已授权.
        assertEquals(2, row("staff", "adm_iphone", "13800000001").get("is_bind").getAsInt());
    }

    @Test
    public void personDataSavesNameAndMyTabReloads() {
        View tab = myTab("13800000001");
        tap(tab, R.id.headerImage);
        PersonDataActivity data = follow(PersonDataActivity.class);
        // The edit screen is prefilled with the current name before typing replaces it.
        waitForText(data.findViewById(R.id.name), "李明");
        type(data, R.id.name, "李晓明");
        click(data, "保存");
        waitFor(data::isFinishing);
        assertEquals("李晓明", row("staff", "adm_iphone", "13800000001").get("adm_username").getAsString());
        // Saving updates the staff row, and the tab reloads to show the new name without being
        // restarted.
        waitForText(tab, "李晓明");
    }

    private static void submit(ChangePwdActivity screen, String oldPwd, String newPwd, String repeat) {
        type(screen, R.id.oldPwd, oldPwd);
        type(screen, R.id.newPwd, newPwd);
        type(screen, R.id.repeatPwd, repeat);
        click(screen, "确认修改");
    }

    @Test
    public void changePasswordStoresNewPassword() {
        tap(myTab("13800000001"), R.id.jifen);
        ChangePwdActivity screen = follow(ChangePwdActivity.class);
        submit(screen, "111111", "123456", "123456");
        waitFor(screen::isFinishing);
        assertEquals("123456", row("staff", "adm_iphone", "13800000001").get("password").getAsString());
    }

    @Test
    public void changePasswordRefusesEmptyMismatchedAndWrongOld() {
        loginAs("13800000001");
        ChangePwdActivity screen = start(ChangePwdActivity.class);
        // Checks run in this order: empty fields, mismatched repeat, then wrong old password. Each
        // submit therefore trips only the next check.
        submit(screen, "111111", "", "");
        waitForToast("请填写完整");
        submit(screen, "111111", "123456", "654321");
        waitForToast("两次输入的密码不一致");
        submit(screen, "000000", "123456", "123456");
        waitForToast("原密码错误");
        assertTrue(!screen.isFinishing());
        // None of the refused submits changes the stored password.
        assertEquals("111111", row("staff", "adm_iphone", "13800000001").get("password").getAsString());
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        tap(myTab("13800000001"), R.id.yuyujilu);
        AboutMeActivity about = follow(AboutMeActivity.class);
        assertTrue(texts(about).contains("教师端"));
        // The about screen shows the app name and the version label.
        assertTrue(texts(about).contains("版本号:1.0"));
    }
}
