/*
 * Drives the settings tab and the feedback, about and web screens through clicks. It checks which
 * activity each click starts, the extras it carries, the toasts shown, and that a title-bar click
 * finishes the screen. started and toolbarTitle read the next started intent and a CustomToolBar's
 * title.
 */
package com.mirinix.walkcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mirinix.walkcounter.activity.MainActivity;
import com.mirinix.walkcounter.activity.SubActivityAboutUs;
import com.mirinix.walkcounter.activity.SubActivityFeedback;
import com.mirinix.walkcounter.activity.WebActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings and the screens it opens: feedback, about and the web page. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String started(String extra) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        // The short class name is relative to the app package, as in
        // .activity.SubActivityFeedback.
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        return next.getComponent().getShortClassName() + (extra == null ? "" : " " + next.getStringExtra(extra));
    }

    private static String toolbarTitle(View toolbar) {
        // Child 1 is the title TextView that CustomToolBar adds after its back image.
        return ((TextView) ((ViewGroup) toolbar).getChildAt(1)).getText().toString();
    }

    @Test
    public void settingsRowsOpenFeedbackAndAbout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Choosing the tab adds the settings fragment, so its rows exist before they are clicked.
        main.findViewById(R.id.tab_setting).performClick();
        main.findViewById(R.id.cl_feedback).performClick();
        assertEquals(".activity.SubActivityFeedback", started(null));
        main.findViewById(R.id.cl_about_us).performClick();
        assertEquals(".activity.SubActivityAboutUs", started(null));
    }

    @Test
    public void feedbackNeedsTextThenSubmitsAndCloses() {
        SubActivityFeedback feedback = Robolectric.buildActivity(SubActivityFeedback.class).setup().get();
        feedback.findViewById(R.id.feedback_deal).performClick();
        // Empty content only shows the toast, and the progress view stays hidden.
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, feedback.findViewById(R.id.feedback_progress).getVisibility());

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("很好用");
        feedback.findViewById(R.id.feedback_deal).performClick();
        // With text entered, the progress view shows at once, but the screen stays open until 2 s
        // of posted main-looper work has run. After that, the success toast shows and the screen
        // finishes.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.feedback_progress).getVisibility());
        assertFalse(feedback.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // A fresh screen checks that a title-bar click alone finishes it.
        SubActivityFeedback other = Robolectric.buildActivity(SubActivityFeedback.class).setup().get();
        other.findViewById(R.id.feedback_title).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndOpensTheTwoPages() {
        SubActivityAboutUs about = Robolectric.buildActivity(SubActivityAboutUs.class).setup().get();
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.about_us_version)).getText().toString());
        about.findViewById(R.id.setting_item_user_protocol).performClick();
        // The about activity's shadow records its starts. Each intent carries url and title
        // extras.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals("https://pages.example/app/termsofuse.txt 用户协议", next.getStringExtra("url") + " " + next.getStringExtra("title"));
        about.findViewById(R.id.setting_item_privacy_book).performClick();
        next = shadowOf(about).getNextStartedActivity();
        // Only the privacy intent is checked to target WebActivity.
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://pages.example/app/privacy.txt 隐私说明", next.getStringExtra("url") + " " + next.getStringExtra("title"));
        about.findViewById(R.id.about_us_title).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void webPageLoadsTheUrlUnderItsTitle() {
        Intent intent = new Intent(Host.app(), WebActivity.class).putExtra("url", "https://pages.example/app/privacy.txt").putExtra("title", "隐私说明");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The WebView's shadow records the last URL passed to loadUrl.
        assertEquals("https://pages.example/app/privacy.txt", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("隐私说明", toolbarTitle(web.findViewById(R.id.about_us_title)));
        web.findViewById(R.id.about_us_title).performClick();
        assertTrue(web.isFinishing());

        // With no extras, the title falls back to the layout's own android:text.
        WebActivity untitled = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals("关于我们", toolbarTitle(untitled.findViewById(R.id.about_us_title)));
    }
}
