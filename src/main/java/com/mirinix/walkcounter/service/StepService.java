/*
 * Runs as a foreground service that turns step counter readings into today's total and saves each
 * new total to the step table. onCreate reads the date once, loads the stored total for it and
 * registers for sensor events. Each event rebuilds the total from that stored value plus the steps
 * counted since the first event. Clients bind to get the Messenger and ask it for the current
 * total.
 */
package com.mirinix.walkcounter.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import com.mirinix.walkcounter.R;
import com.mirinix.walkcounter.base.BaseApplication;

import app.datetime.DateUtil;
import app.step.core.model.StepRecord;

/**
 * Counts steps from the step counter sensor in the foreground and keeps today's total in the
 * database. A message with what 0 is answered to its replyTo with what 1 and the int "steps".
 */
public final class StepService extends Service implements SensorEventListener, Handler.Callback {
    /**
     * The handler runs on the main looper. registerListener without a handler also delivers sensor
     * events on the main thread, so handleMessage and onSensorChanged never touch steps at the
     * same time.
     */
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this));
    private SensorManager sensorManager;
    private String curDate;
    private int savedSteps;
    /**
     * The sensor counts steps since boot: its first reading is the baseline, -1 until it comes.
     */
    private int baseline = -1;
    private int steps;

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26. The "step" channel must exist before
        // startForeground posts a notification on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("step", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(1, new NotificationCompat.Builder(this, "step")
                .setSmallIcon(android.R.drawable.ic_menu_directions)
                .setContentTitle(getString(R.string.app_name))
                .build());
        curDate = DateUtil.helper.getCurrentDate();
        StepRecord record = BaseApplication.Companion.getStepDataDao().queryByDate(curDate);
        // With no row or a null total, the day starts at 0. A stored total such as "12500" becomes
        // the starting point instead.
        savedSteps = record == null || record.getTotalSteps() == null ? 0 : Integer.parseInt(record.getTotalSteps());
        steps = savedSteps;
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Without a step counter no listener is registered, so steps stays at the stored total.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int counted = (int) event.values[0];
        if (baseline < 0) {
            baseline = counted;
        }
        // For example, with 12500 stored, the first reading of 4000 becomes the baseline. A later
        // reading of 4250 gives 12500 + 4250 - 4000 = 12750, which is saved at once.
        steps = savedSteps + counted - baseline;
        BaseApplication.Companion.getStepDataDao().saveSteps(curDate, steps);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0 && msg.replyTo != null) {
            Message reply = Message.obtain(null, 1);
            Bundle data = new Bundle();
            data.putInt("steps", steps);
            reply.setData(data);
            try {
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Returning true marks every message as handled. Messages whose what is not 0 get no
        // reply.
        return true;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
