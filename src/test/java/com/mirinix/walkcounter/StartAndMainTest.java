/*
 * Checks the splash flow against Robolectric's main-looper clock. On the first run the privacy
 * popup blocks until the person agrees, later runs go to MainActivity after the delay, and leaving
 * the splash during the delay starts nothing. The last test switches tabs and checks that only the
 * chosen fragment is visible.
 */
package com.mirinix.walkcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.stepconfig.StepConfig;

import com.mirinix.walkcounter.activity.MainActivity;
import com.mirinix.walkcounter.activity.SplashActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start with its privacy consent, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAndMainTest {

    private static void idle(int seconds) {
        // Advances the paused main looper's clock, running every task posted with a delay up to
        // that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstRunWaitsForConsentThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After one second of posted tasks, the consent popup is showing.
        idle(1);
        PopupWindow dialog = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(dialog.isShowing());

        dialog.getContentView().findViewById(R.id.privacy_disagree).performClick();
        // Disagreeing only shows a toast. The popup stays open, and even 4 s later nothing has
        // started.
        idle(4);
        assertEquals("请点击同意后使用", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.getContentView().findViewById(R.id.privacy_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(StepConfig.instance.getAgreeProtocol());
        // The main screen starts between 2 and 3 s after agreeing: nothing after 2 s, and one
        // start after the third second.
        idle(2);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Once the main screen starts, the first-open flag is cleared and the splash finishes.
        assertFalse(StepConfig.instance.getFirstOpenSplash());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunOpensMainWithoutDialogUnlessLeftDuringTheDelay() {
        StepConfig.instance.setAgreeProtocol(true);
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is left with back and destroyed during the delay, and after 3 s no start is
        // recorded.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idle(3);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3);
        // Agreement is already set, so no popup is shown.
        assertNull(shadowOf(Host.app()).getLatestPopupWindow());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tab_step, R.id.tab_analy, R.id.tab_setting};
        String[] names = {"StepFragment", "HomeAnalyFragment", "SettingFragment"};
        // Tab 1 is clicked first so the analysis fragment, whose average text the wait reads,
        // exists before the lambda looks it up. After that the fragment is hidden but can still be
        // found.
        for (int i : new int[]{1, 2, 0}) {
            main.findViewById(tabs[i]).performClick();
            Host.waitFor(() -> ((TextView) main.findViewById(R.id.analy_km_avg)).getText().length() > 0);
            List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                String name = fragment.getClass().getSimpleName();
                // The fragment's name is the failure message. Only the chosen tab's fragment may
                // be visible.
                assertEquals(name, name.equals(names[i]), fragment.isVisible());
            }
        }
        // Revisiting tabs adds no new fragments, so there are three in all.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }
}
