/*
 * Runs the app's launch path under Robolectric with native graphics and writes PNG screenshots.
 * start opens the launcher's activity, advances the main looper three seconds, saves it, then
 * opens whatever activity that one started and saves it too. open turns an intent into a set-up
 * activity, and save draws that activity's window into a bitmap.
 */
package com.pelviria.usedcars;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone's launcher does and saves each screen it shows under target/.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // idleFor runs every task posted with a delay of up to three simulated seconds, so a
        // delayed start has happened before the next started activity is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        save(splash, "target/splash.png");
        Activity home = open(shadowOf(splash).getNextStartedActivity());
        save(home, "target/home.png");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent names its target only by class name, and asSubclass throws if that class is
        // not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void save(Activity activity, String file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must already be measured.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + ": " + file);
    }
}
