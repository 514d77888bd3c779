/*
 * Plays the host around one start of the app and reports the screen it ends on. It sets up the
 * permission, sensor and service, launches the splash and optionally taps agree. For four
 * simulated seconds it then builds each activity that the current one starts and lets background
 * threads post. Finally it prints the visible texts and draws the screen, with any open popup,
 * into a PNG.
 */
package com.mirinix.walkcounter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirinix.walkcounter.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start example, not a test: Robolectric does the host's part. It creates the manifest's
 * Application, gives the device a step sensor and the activity permission, launches SplashActivity,
 * launches each activity that the app starts, binds StepService when it is asked for, and runs the
 * main looper on as the clock passes. It prints the texts on screen (the activity's and any open
 * dialog's) and writes target/start.png. With -Dstart.agree=true the person taps 同意.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowApplication host = shadowOf(Host.app());
        Host.grantActivityRecognition();
        Host.addStepSensor();
        Host.startStepService();

        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow dialog = host.getLatestPopupWindow();
        // Boolean.getBoolean reads a JVM system property. Without -Dstart.agree=true the popup
        // stays open, and its texts and image appear in the output.
        if (Boolean.getBoolean("start.agree") && dialog != null && dialog.isShowing()) {
            dialog.getContentView().findViewById(R.id.privacy_agree).performClick();
        }
        for (int second = 0; second < 4; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Only the current activity is asked. Once it is replaced, the new activity's starts
            // are followed, for example from the splash on to MainActivity.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        // Gives background threads time to post, then runs what they posted.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        printTexts(screen);
        dialog = host.getLatestPopupWindow();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // The popup is a separate window, so it is drawn onto the same canvas by hand.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getContentView());
            View content = dialog.getContentView();
            // Shifts the canvas down by the screen height minus the popup height, matching the
            // popup's place at the bottom. For example, 1920 - 600 = 1320.
            canvas.translate(0, screen.getHeight() - content.getHeight());
            content.draw(canvas);
        }
        // The target directory must already exist; Maven creates it during a build.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    private static void printTexts(View view) {
        // Prints only shown, non-empty texts, depth first in view order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
