/*
 * Tests counting and the step screen end to end. StepService reads the sensor, StepFragment polls
 * the service and shows the totals, and steps are exchanged for coins kept through SettingPrefs.
 * The last test uses StepDataDao directly. Each test starts from a fresh Robolectric app, so
 * stored rows and preferences begin empty.
 */
package com.mirinix.walkcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.datetime.DateUtil;
import app.setting.SettingPrefs;

import c.d.a.database.StepDataDao;

import com.mirinix.walkcounter.activity.MainActivity;
import com.mirinix.walkcounter.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Step counting, the step screen and steps for coins, through StepFragment in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StepScreenTest {
    /**
     * Today's date in DateUtil's format, which is the key the service reads and writes.
     */
    private final String today = DateUtil.helper.getCurrentDate();

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredStepsThenTheServiceCount() throws InterruptedException {
        Host.grantActivityRecognition();
        Host.addStepSensor();
        // The row is stored before the service starts, because its onCreate reads the day's total
        // only once.
        BaseApplication.stepDataDao.saveSteps(today, 12500);
        Host.startStepService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Before any sensor event, the screen already shows the stored 12500.
        assertEquals("1.25W", text(activity, R.id.tv_steps));

        Host.stepsSinceBoot(4000);
        // 4000 becomes the baseline, so 4250 adds 250: 12500 + 250 = 12750, which is saved and
        // then shown.
        Host.stepsSinceBoot(4250);
        Host.waitFor(() -> text(activity, R.id.tv_steps).equals("1.275W"));
        assertEquals("1.275W", text(activity, R.id.tv_steps));
        assertEquals("12750", BaseApplication.stepDataDao.queryByDate(today).getTotalSteps());
        // 12750 × 0.0007 = 8.925 km and 12750 × 0.03626 = 462.315 calories, each rounded to two
        // places.
        assertEquals("8.93", text(activity, R.id.tv_distance));
        assertEquals("462.32", text(activity, R.id.tv_calories));
        assertEquals("12750", text(activity, R.id.tv_exchangeable_steps));

        // Back from another screen, the count goes on; once the screen is gone, so is its poll.
        controller.pause().resume();
        // 4500 is 500 past the baseline, for 13000 in all.
        Host.stepsSinceBoot(4500);
        Host.waitFor(() -> text(activity, R.id.tv_steps).equals("1.3W"));
        assertEquals("1.3W", text(activity, R.id.tv_steps));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
        // After destroy and a 600 ms pause, nothing new is queued on the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void withoutSensorOrPermissionTheScreenSaysSo() {
        Host.grantActivityRecognition();
        MainActivity activity = launch();
        // With the permission granted but no step sensor, the screen warns and shows 1245, the
        // value also seen for a day without data.
        assertEquals("设备不支持", ShadowToast.getTextOfLatestToast());
        assertEquals("1245", text(activity, R.id.tv_steps));

        Fragment steps = activity.getSupportFragmentManager().getFragments().get(0);
        // A result of -1 is PERMISSION_DENIED, which makes the fragment show the permission toast.
        steps.onRequestPermissionsResult(1111, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, new int[]{-1});
        assertEquals("请检查权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exchangesEachFullThousandStepsForCoins() {
        BaseApplication.stepDataDao.saveSteps(today, 2500);
        MainActivity activity = launch();
        // 2500 steps hold two full thousands, so 2000 steps are exchanged for 200 coins at 100
        // coins a thousand.
        activity.findViewById(R.id.tv_exchange).performClick();
        assertEquals(200, (int) SettingPrefs.shared.getJbNum(activity));
        assertEquals(2000, (int) SettingPrefs.shared.getTodayExchangedSteps(activity));
        assertEquals("200", text(activity, R.id.tv_coins));

        // Only 500 steps are left, less than a thousand, so the second click only shows the toast.
        activity.findViewById(R.id.tv_exchange).performClick();
        assertEquals("步数不足，请保持运动！", ShadowToast.getTextOfLatestToast());
        assertEquals(200, (int) SettingPrefs.shared.getJbNum(activity));
    }

    @Test
    public void exchangedStepsResetOnTheDaysFirstStartOnly() {
        SettingPrefs.shared.setTodayExchangedSteps(Host.app(), 2000);
        // The first launch in a fresh app counts as the day's first start and zeroes the exchanged
        // steps. A second launch keeps the 2000.
        launch();
        assertEquals(0, (int) SettingPrefs.shared.getTodayExchangedSteps(Host.app()));
        SettingPrefs.shared.setTodayExchangedSteps(Host.app(), 2000);
        launch();
        assertEquals(2000, (int) SettingPrefs.shared.getTodayExchangedSteps(Host.app()));
    }

    @Test
    public void daoUpdatesADatesRowAndFindsNoneForAnotherDate() {
        StepDataDao dao = new StepDataDao(Host.app());
        dao.saveSteps("2026年01月02日", 5);
        // Saving twice for one date updates its row, so the later value, 7, is kept.
        dao.saveSteps("2026年01月02日", 7);
        assertEquals("7", dao.queryByDate("2026年01月02日").getTotalSteps());
        // Another date has no row, so the lookup returns null.
        assertNull(dao.queryByDate("2026年01月03日"));
    }
}
