/*
 * Home-screen fragment that shows today's steps, distance, calories and coins, and lets steps be
 * exchanged for coins kept in SettingPrefs. On view creation it shows placeholder numbers, fixes
 * todayKey and asks for the activity permission; on grant it loads today's stored record and binds
 * and starts StepService. After the service connects, a Timer sends a request message every 500 ms
 * whose replyTo is replyMessenger, and replies reach handleMessage, which redraws the numbers. The
 * active flag, toggled by onResume and onPause, gates every redraw. Steps exchanged today are
 * reset to zero on the first start of each calendar day.
 */
package app.fragment.analy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.datetime.DateUtil;
import app.datetime.DeviceSupport;
import app.datetime.ToastKt;
import app.step.core.model.StepRecord;
import app.setting.SettingPrefs;

import com.mirinix.walkcounter.R;
import com.mirinix.walkcounter.base.BaseApplication;
import com.mirinix.walkcounter.base.BaseFragment;
import com.mirinix.walkcounter.service.StepService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页=步数统计fragment
 */
public final class StepFragment extends BaseFragment implements Handler.Callback {
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 0.8715 prints as "0.87" and
     * 1.5 as "1.5".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Date key of the day on screen; set once in onViewCreated and compared with the current date
     * before any service reply is shown.
     */
    private String todayKey = "";
    /**
     * Handler(Callback) binds to the looper of the thread constructing the fragment, so service
     * replies run handleMessage there, not on the Timer thread.
     */
    private final Messenger replyMessenger = new Messenger(new Handler(this));
    private Messenger serviceMessenger;
    /**
     * Result of bindService; onDestroy unbinds only when this is true.
     */
    private boolean bound;
    /**
     * False between onPause and onResume; updateStepDisplay draws nothing while it is false.
     */
    private boolean active = true;
    /**
     * Replaced on each service connection after the previous one is cancelled, and cancelled in
     * onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;
    private final ServiceConnection serviceConnection;

    public StepFragment() {
        this(0, 1, null);
    }

    public StepFragment(int layout) {
        super(layout);
    }

    public StepFragment(int layout, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? R.layout.home_frag_step_layout : layout);
    }

    /**
     * Bolds and sizes to 20dp the first occurrence of highlightedText. The text must contain it,
     * since indexOf gives -1 otherwise; both callers build text by appending a unit to
     * highlightedText, so it always starts at 0.
     */
    private final void highlightText(TextView textView, String text, String highlightedText) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int start = text.indexOf(highlightedText);
        spannableStringBuilder.append(text);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
        spannableStringBuilder.setSpan(boldStyleSpan, start, highlightedText.length() + start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(absoluteSizeSpan, start, highlightedText.length() + start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    /**
     * Assumes 0.7 m per step: 1245 steps give 871.5 m, which is 0.8715 km and prints as "0.87".
     */
    private final String formatKilometers(int totalSteps) {
        double totalMeters = (double) totalSteps * 0.7D;
        return this.decimalFormat.format(totalMeters / 1000);
    }

    private final void requestActivityPermission() {
        Context context = this.getContext();
        if (context != null) {
            // Request code 1111 is the one onRequestPermissionsResult checks; the StartCallback
            // passed here calls startIfSupported when it is invoked.
            requestActivityPermission(context, 1111, new StepFragment.StartCallback());
        }

    }

    /**
     * No stored record shows the 1245 placeholder. A record whose totalSteps is null yields null,
     * which updateStepDisplay ignores. Non-numeric text makes parseInt throw.
     */
    private final void loadSavedSteps() {
        StepRecord cached = BaseApplication.Companion.getStepDataDao().queryByDate(todayKey);
        Integer stepNum;
        if (cached != null) {
            String totalSteps = cached.getTotalSteps();
            stepNum = totalSteps != null ? Integer.valueOf(Integer.parseInt(totalSteps)) : null;
        } else {
            // 无记录时显示默认步数
            stepNum = 1245;
        }
        updateStepDisplay(stepNum);
        String today = DateUtil.helper.getRelativeDayLabel(this.todayKey);
        final TextView showTime = getView().findViewById(R.id.tv_date);
        showTime.setText(today);
    }

    /**
     * Shows the 1245 placeholder whatever is stored; used before todayKey is assigned in
     * onViewCreated and when the device check fails.
     */
    private final void showDefaultSteps() {

        updateStepDisplay(1245);
        String today = DateUtil.helper.getRelativeDayLabel(todayKey);
        final TextView showTime = this.getView().findViewById(R.id.tv_date);
        showTime.setText(today);
    }

    private final void bindStepService() {
        final Context context = this.getContext();
        if (context != null) {
            final Intent intent = new Intent(context, StepService.class);
            // BIND_AUTO_CREATE creates the service if needed; the explicit start below keeps it
            // running apart from this binding.
            this.bound = context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);

            // Only API levels above 26 take the foreground path; level 26 and lower call
            // startService.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
                context.startForegroundService(intent);
            else context.startService(intent);
        }
    }

    /**
     * Stored steps and the live service are used only when DeviceSupport accepts the device;
     * otherwise the placeholder and a toast are shown.
     */
    private final void startIfSupported() {
        if (DeviceSupport.INSTANCE.isSupported(BaseApplication.Companion.getInstance())) {
            loadSavedSteps();
            bindStepService();
        } else {
            showDefaultSteps();
            ToastKt.showToast("设备不支持");
        }
    }

    /**
     * Draws nothing when paused or when totalSteps is null. Exchangeable steps are total minus the
     * steps exchanged today, read fresh from prefs on each call.
     */
    private final void updateStepDisplay(Integer totalSteps) {
        if (active && totalSteps != null) {
            Context context = getContext();
            Integer exchangedToday = context == null ? null : SettingPrefs.shared.getTodayExchangedSteps(context);
            final TextView textView = this.getView().findViewById(R.id.tv_exchangeable_steps);
            textView.setText(String.valueOf(totalSteps - exchangedToday));
            String displaySteps;
            double calories;
            double kcal;
            // Counts above 10000 are shown in units of ten thousand with a "W" suffix, so 12345
            // shows as "1.2345W"; exactly 10000 shows as "10000".
            if (totalSteps > 10000) {
                displaySteps = totalSteps / 10000.0F + "W";
            } else {
                displaySteps = totalSteps.toString();
            }

      final TextView stepView = this.getView().findViewById(R.id.tv_steps);
            stepView.setText(displaySteps);
      final TextView stepsTodayView = this.getView().findViewById(R.id.bottom_third_2_content);
      stepsTodayView.setText(displaySteps);
      final TextView distanceView = this.getView().findViewById(R.id.tv_distance);
            String distance = this.formatKilometers(totalSteps);
            distanceView.setText(distance);
            TextView contentText = this.getView().findViewById(R.id.bottom_third_1_content);
            String contentString = distance + "公里";
            this.highlightText(contentText, contentString, distance);
            TextView caloriesView = this.getView().findViewById(R.id.tv_calories);
            // 卡路里估算：公里数 × 50 × 1.036，保留两位小数
            calories = totalSteps * 0.7 / 1000 * 50 * 1.036;
            // Multiplying by 100, rounding, then dividing keeps two decimals. For example, 1245
            // steps gives 0.8715 × 51.8 = 45.14.
            kcal = calories * 100;
            caloriesView.setText(String.valueOf(Math.round(kcal) / 100.0));
            contentText = this.getView().findViewById(R.id.bottom_third_3_content);
            // The rounded value is formatted the same way for the text and for the highlight, so
            // highlightText finds it at index 0.
            contentString = Math.round(kcal) / 100.0 + "千卡";
            this.highlightText(contentText, contentString, String.valueOf(Math.round(kcal) / 100.0));
        }

    }

    /**
     * Reads the stored coin count from SettingPrefs; it runs at view creation and again after each
     * exchange.
     */
    public final void updateCoinDisplay() {
        final TextView coinView = this.getView().findViewById(R.id.tv_coins);
        final Context context = getContext();
        coinView.setText(String.valueOf(context != null ? SettingPrefs.shared.getJbNum(context) : null));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each granted entry calls startIfSupported and each denied one shows a toast, so several
        // granted permissions bind and start the service more than once.
        if (requestCode == 1111) {

            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    startIfSupported();
                } else {
                    ToastKt.showToast("请检查权限");
                }
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle saveInstanceState) {
        super.onViewCreated(view, saveInstanceState);
        // Order matters: the placeholder is drawn first, then todayKey is set before the
        // permission request, because the grant path reads todayKey through loadSavedSteps.
        active = true;

        showDefaultSteps();
        todayKey = DateUtil.helper.getCurrentDate();
        requestActivityPermission();

        updateCoinDisplay();
        Context context = getContext();
        final Integer todayExchangedSteps;
        final String firstStart;
        // A null context counts as not the first start. isFirstStartToday records today's date, so
        // the reset to zero runs only once per calendar day.
        if (Boolean.TRUE.equals(context == null ? null : isFirstStartToday(context))) {
            SettingPrefs.shared.setTodayExchangedSteps(requireContext(), 0);
            todayExchangedSteps = SettingPrefs.shared.getTodayExchangedSteps(requireContext());
            firstStart = "today";
        } else {
            todayExchangedSteps = SettingPrefs.shared.getTodayExchangedSteps(requireContext());
            firstStart = "notoday";
        }

        Log.d("StepFragment", firstStart + todayExchangedSteps);
        View exchangeView = this.getView().findViewById(R.id.tv_exchange);
        // Needs at least 1000 unexchanged steps. Each full 1000 steps gives 100 coins, and
        // the steps exchanged today grow by the steps spent. For example, 2500 available adds 200
        // coins and 2000 spent steps, leaving 500 for later.
        exchangeView.setOnClickListener((view1) -> {
            // With no record for todayKey the click does nothing.
            StepRecord result = BaseApplication.Companion.getStepDataDao().queryByDate(todayKey);
            if (result != null) {
                String totalStepsText = result.getTotalSteps();
                Number todayExchanged = null;
                Integer steps = totalStepsText != null ? Integer.valueOf(Integer.parseInt(totalStepsText)) : null;

                Context ctx = getContext();
                Integer exchangedToday;
                if (ctx == null) {
                    exchangedToday = null;
                } else {
                    exchangedToday = SettingPrefs.shared.getTodayExchangedSteps(ctx);
                }
                Integer availableSteps;
                if (steps == null) {
                    availableSteps = null;
                } else {
                    availableSteps = steps - exchangedToday;
                }

                if (steps != null && availableSteps != null) {
                    if (availableSteps < 1000) {
                        ToastKt.showToast("步数不足，请保持运动！");
                        return;
                    }

                    // 每1000步兑换100金币
                    int exchangeAmount = availableSteps / 1000;
                    Context currentContext = getContext();
                    Number jbNum;
                    if (currentContext == null) {
                        jbNum = null;
                    } else {
                        jbNum = SettingPrefs.shared.getJbNum(currentContext);
                    }

                    currentContext = getContext();
                    if (currentContext != null && jbNum != null) {
                        SettingPrefs.shared.setJbNum(currentContext, jbNum.intValue() + exchangeAmount * 100);
                    }

                    // Coins are written and shown before the exchanged-step total is raised.
                    this.updateCoinDisplay();
                    currentContext = getContext();
                    if (currentContext != null) {
                        todayExchanged = SettingPrefs.shared.getTodayExchangedSteps(currentContext);
                    }

                    currentContext = getContext();
                    if (currentContext != null && todayExchanged != null) {
                        SettingPrefs.shared.setTodayExchangedSteps(currentContext, todayExchanged.intValue() + exchangeAmount * 1000);
                    }

                    ToastKt.showToast("已成功兑换金币！");
                }
            }

        });
    }

    /**
     * Uses its own prefs file. The stored date and today's date are both yyyy-MM-dd strings in the
     * device's default zone. A missing key falls back to a fixed past date, so the first call ever
     * returns true. A new date is written with commit, which blocks until saved. Any exception
     * returns true, and that call writes no date.
     */
    public final boolean isFirstStartToday(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("NB_TODAY_FIRST_START_APP", Context.MODE_PRIVATE);
            String lastDate = sharedPreferences.getString("startAppTime", "2020-01-08");
            String today = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
            if (!TextUtils.isEmpty(today) && !TextUtils.isEmpty(lastDate)) {
                if (Objects.equals(lastDate, today)) {
                    return false;
                } else {
                    sharedPreferences.edit().putString("startAppTime", today).commit();
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only replies with what 1 are handled. Once the date moves past todayKey, replies are
        // ignored until the view is recreated.
        if (msg.what == 1) {
            if (Objects.equals(todayKey, DateUtil.helper.getCurrentDate())) {
                updateStepDisplay(msg.getData().getInt("steps"));
            }
        }

        // Returning false lets the Handler's own handleMessage also run after this callback.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Timer thread keeps sending every 500 ms until cancelled here.
        if (timer != null) timer.cancel();
        if (bound) {
            Context context = getContext();
            if (context != null) {
                context.unbindService(this.serviceConnection);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Timer keeps polling while paused; only the drawing stops.
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    {
        // Instance initializer that runs before any constructor body, so the connection exists
        // before bindService can use it.
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // The service binder is wrapped in a new Messenger on each tick, and
                            // each request carries replyMessenger so the service can answer.
                            serviceMessenger= new Messenger(service);
                            Message msg = Message.obtain((Handler) null, 0);
                            msg.replyTo = replyMessenger;
                            serviceMessenger.send(msg);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Cancelling any earlier Timer first keeps a reconnect from leaving two polling
                // threads.
                if (timer != null) timer.cancel();
                timer = new Timer();
                // No delay, then every 500 ms on the Timer's background thread; a RemoteException
                // only prints its stack trace.
                timer.schedule(timerTask, 0L, 500L);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /**
     * Kotlin Function0 adapter for the permission helper; invoke runs startIfSupported and returns
     * Unit.
     */
    private final class StartCallback extends Lambda implements Function0 {
        StartCallback() {
            super(0);
        }

        public final void invokeStart() {
            StepFragment.this.startIfSupported();
        }

        @Override
        public Object invoke() {
            this.invokeStart();
            return Unit.INSTANCE;
        }
    }

}
