/*
 * Walks the app's first launch in one Robolectric test with native graphics. It builds
 * MainActivity from the package's launch intent, takes the activity MainActivity started, builds
 * that one too and prints its visible texts. It then draws the screen's view tree into a bitmap
 * and saves it as a PNG. The server is stopped in finally, so it goes down even when a step
 * throws.
 */
package com.velriria.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mj.zippo.http.HttpUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import school.server.SchoolServer;

/**
 * The start example (not part of the test run): Robolectric is the host. It starts the server
 * stand-in, launches the app as the launcher would, follows it to the login screen, prints that
 * screen's texts and writes it to target/login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Prints each shown text, or the hint of an empty field. */
    private static void print(View v) {
        // Views that are not VISIBLE are left out together with their children, matching what the
        // screen shows.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field is printed as its hint in brackets, so empty inputs still appear in
            // the output.
            System.out.println("  " + (t.getText().length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        SchoolServer server = new SchoolServer(0);
        server.start();
        HttpUtil.baseUrl = server.baseUrl();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // Idling runs what MainActivity posted, so the activity it started can be taken on the
            // next line.
            shadowOf(Looper.getMainLooper()).idle();
            // The next lines need MainActivity to have started an activity. If it started none,
            // next is null.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println(main.getClass().getSimpleName() + " found nobody logged in and opened " + next.getComponent().getShortClassName());
            // The class is taken from the intent rather than named, so the test follows whichever
            // screen MainActivity opened.
            Activity login = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = login.getWindow().getDecorView();
            System.out.println("Login screen:");
            print(root);
            // The bitmap takes the decor view's size after setup laid it out. Native graphics mode
            // makes the canvas draw real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The file goes into target, relative to the working directory, and that directory
            // must already exist.
            File png = new File("target", "login.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the login screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
