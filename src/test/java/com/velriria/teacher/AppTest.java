/*
 * Base class for Robolectric tests that drive the app's activities against a local SchoolServer.
 * Before each test the server starts, HttpUtil.baseUrl is pointed at it and stored preferences are
 * cleared; after each test the server stops. The helpers log in by writing preferences, start and
 * follow activities, run the main looper, poll with waitFor until asynchronous replies are
 * handled, and find views by their shown text. Tests therefore read as taps and typed text,
 * followed by checks on screens, toasts and server tables.
 */
package com.velriria.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.mj.zippo.http.HttpUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import om.tongyi.library.ui.SchoolActivity;

import school.server.SchoolServer;

/**
 * Runs the app under Robolectric against the server stand-in, started fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        // baseUrl is read only after start, so it reflects whatever address the running server
        // has.
        server = new SchoolServer(0);
        server.start();
        // HttpUtil.baseUrl is static, so every request the app makes during this test goes to this
        // server.
        HttpUtil.baseUrl = server.baseUrl();
        // SPUtils keeps its preferences in a static map, so one test's session would reach the next
        SPUtils.getInstance().clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the session as LoginActivity does after a successful login of that phone. */
    protected JsonObject loginAs(String phone) {
        // Looks up the staff row by phone. row throws an AssertionError if no staff member has
        // that phone.
        JsonObject u = row("staff", "adm_iphone", phone);
        SPUtils.getInstance().put("admid", u.get("adm_id").getAsString());
        SPUtils.getInstance().put("type", u.get("type").getAsInt());
        SPUtils.getInstance().put("jsChoolId", u.get("sch_id").getAsString());
        // The school name comes from the schools row whose sch_id matches the staff row's, so that
        // school must exist as well.
        SPUtils.getInstance().put("name", row("schools", "sch_id", u.get("sch_id").getAsString()).get("sch_name").getAsString());
        return u;
    }

    protected JsonObject row(String table, String key, String value) {
        // A linear scan that returns the first match. Values are compared as strings, so a numeric
        // column matches its text form, for example key adm_id with value "4".
        for (JsonElement e : server.table(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + key + "=" + value + " in " + table);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        // setup runs create, start, post-create, resume and visible, so the returned activity has
        // its views attached and shown.
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the activity that the app started last, as Android would, and checks its class. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> cls) {
        // Idling first runs any posted work that starts the next activity. getNextStartedActivity
        // also removes that intent from the queue, so each started activity is followed once.
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        // Only the class name is compared. The intent itself, with its extras, is then used to
        // build the new activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected static Intent nextStarted() {
        idle();
        // Returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Bundle extras(Intent intent) {
        return intent.getExtras();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the request threads answer and the main thread handle the replies until done. */
    protected static void waitFor(Callable<Boolean> done) {
        // Polls for up to ten seconds. Each round runs the main looper, checks done, then sleeps
        // 20 ms so request threads can reply.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (done.call()) return;
                if (System.currentTimeMillis() > end) fail("timed out");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void waitForText(final View root, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only whole texts match; a text that is part of a longer one does not count.
                return texts(root).contains(text);
            }
        });
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    /** Logs in, opens home and taps the tile. */
    protected <T extends Activity> T openTile(String phone, String tile, Class<T> cls) {
        loginAs(phone);
        click(start(MainActivity.class), tile);
        return follow(cls);
    }

    /** Picks the school at that position in SchoolActivity and hands the result back to the screen. */
    protected void pickSchool(Activity screen, int position) {
        // Taps the school field, then builds the picker from the exact intent it was started with,
        // so receiveResult can match the request.
        click(screen, R.id.school);
        Intent request = nextStarted();
        SchoolActivity picker = start(SchoolActivity.class, request);
        final RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The picker's list fills only after its request returns.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        clickRow(list, position);
        // Tapping a row must finish the picker. Its result intent is then handed to the screen as
        // the returned result.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
    }

    /** The text of view id in each row of the list. */
    protected static List<String> column(RecyclerView list, int id) {
        idle();
        // Measuring 1080 pixels wide with unbounded height lays out every row, so
        // findViewHolderForAdapterPosition finds a holder at each position. An unbound row would
        // give null and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** A finger dragged from fromY to toY over the view. */
    protected static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up events at x 100, spaced 50 ms apart. Dragging from 800 to 100 moves
        // the finger up by 700 pixels.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    /** Runs the step while the server answers only errors, as on a lost network, until it fails. */
    protected void whileDown(Runnable step) {
        // The toast count is taken first, so an older toast with the same text cannot end the wait
        // early.
        final int shown = ShadowToast.shownToastCount();
        // Requests go to the server under an extra down/ prefix. The base URL is restored only
        // after the error toast has shown, so later steps reach the normal paths.
        HttpUtil.baseUrl = server.baseUrl() + "down/";
        step.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown && "网络错误".equals(toast()));
        HttpUtil.baseUrl = server.baseUrl();
    }

    /** The text of the last toast; blankj's ToastUtils shows it in a custom view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A plain toast's text is taken directly. Otherwise the first shown text in the toast's
        // view is used, or null if there is none.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        List<String> t = texts(toast.getView());
        return t.isEmpty() ? null : t.get(0);
    }

    /** Every shown text under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Views that are not VISIBLE are skipped together with their whole subtree. The walk is
        // depth first, each parent before its children.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their texts are collected.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The shown view whose text is exactly text. */
    protected static View withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // The search is depth first in child order and returns the first match, so when two views
        // show the same text the earlier one in the tree wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    protected static void click(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        // performClick runs the click listener directly, and idle then runs whatever the listener
        // posted.
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps row position of the list, as a finger on the row would. */
    protected static void clickRow(RecyclerView list, int position) {
        idle();
        // An AT_MOST height of 1920 bounds the list like a screen, so only rows that fit are
        // bound. A row beyond that has no holder and fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
