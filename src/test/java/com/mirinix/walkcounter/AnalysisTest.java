/*
 * Seeds step rows or a coin balance, opens the analysis tab, and checks what HomeAnalyFragment
 * charts and how spending coins removes its lock. openAnalysis polls the main looper, because the
 * figures appear only after later looper work.
 */
package com.mirinix.walkcounter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import app.datetime.DateUtil;
import app.setting.SettingPrefs;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.mirinix.walkcounter.activity.MainActivity;
import com.mirinix.walkcounter.base.BaseApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The week's charts and the coins that unlock them, through HomeAnalyFragment in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    private static MainActivity openAnalysis() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_analy).performClick();
        TextView average = main.findViewById(R.id.analy_km_avg);
        // The average text stays empty until the figures arrive, so waiting on it ensures the
        // charts are filled before they are read.
        Host.waitFor(() -> average.getText().length() > 0);
        return main;
    }

    @Test
    public void chartsShowTheLastSevenDays() throws InterruptedException {
        List<String> dates = DateUtil.helper.getRecentDates();
        for (int i = 0; i < 7; i++) {
            // Day 2 gets no row, so the test checks the value shown for a day without data, which
            // is 1245 steps.
            if (i != 2) {
                BaseApplication.stepDataDao.saveSteps(dates.get(i), 1000 * (i + 1));
            }
        }
        MainActivity main = openAnalysis();
        float[] steps = {1000, 2000, 1245, 4000, 5000, 6000, 7000};
        int[] charts = {R.id.analy_step_chart, R.id.analy_cal_chart, R.id.analy_km_chart};
        // These are the per-step scales for steps, calories and kilometres: 1, 0.03626 and 0.0007.
        // So 2000 steps are charted as 2000, 72.52 and 1.4.
        double[] factors = {1, 50 * 0.7 / 1000 * 1.036, 0.7 / 1000};
        for (int c = 0; c < 3; c++) {
            BarChart chart = main.findViewById(charts[c]);
            List<BarEntry> bars = chart.getData().getDataSetByIndex(0).getEntries();
            assertEquals(7, bars.size());
            for (int i = 0; i < 7; i++) {
                // Bars sit at x = 1 to 7, and each x is labelled with its date's weekday name.
                assertEquals(i + 1, bars.get(i).getX(), 0f);
                assertEquals((float) (factors[c] * steps[i]), bars.get(i).getY(), 0.001f);
                assertEquals(DateUtil.helper.getWeekdayName(dates.get(i)),
                        chart.getXAxis().getValueFormatter().getAxisLabel(i + 1, chart.getXAxis()));
            }
        }
        // The seven values sum to 26245. 26245 / 7 = 3749.29, shown as 3749.3. 26245 × 0.0007 =
        // 18.37 km in all, which is 2.62 a day.
        assertEquals("3749.3", ((TextView) main.findViewById(R.id.analy_step_avg)).getText().toString());
        assertEquals("平均公里:2.62 总公里:18.37", ((TextView) main.findViewById(R.id.analy_km_des)).getText().toString());
    }

    @Test
    public void coinsUnlockTheAnalysis() throws InterruptedException {
        SettingPrefs.shared.setJbNum(Host.app(), 50);
        MainActivity main = openAnalysis();
        View lock = main.findViewById(R.id.analy_lock_layout);
        main.findViewById(R.id.analy_exchange_layout).performClick();
        // 50 coins are too few: the toast appears, the lock stays visible and the balance is
        // unchanged.
        assertEquals("金币不足，快去走路赚金币吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(50, (int) SettingPrefs.shared.getJbNum(main));

        SettingPrefs.shared.setJbNum(main, 130);
        main.findViewById(R.id.analy_exchange_layout).performClick();
        // With 130 coins, the exchange costs 100 and leaves 30. It also hides the lock, and the
        // step screen's coin text follows the new balance.
        assertEquals(30, (int) SettingPrefs.shared.getJbNum(main));
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals("30", ((TextView) main.findViewById(R.id.tv_coins)).getText().toString());
    }
}
