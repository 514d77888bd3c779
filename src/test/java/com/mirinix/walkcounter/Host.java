/*
 * Gathers the Robolectric setup that tests need around the app: a granted activity-recognition
 * permission, a step counter sensor, a StepService that bindService can reach, and sensor events.
 * Call addStepSensor before startStepService, because the service registers for the sensor only if
 * the sensor exists when the service is created.
 */
package com.mirinix.walkcounter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.mirinix.walkcounter.service.StepService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The host's part that Android plays on a device: the permission, the step sensor and its events,
 * the service that bindService reaches, and the time that passes for background threads.
 */
final class Host {
    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grantActivityRecognition() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
    }

    static void addStepSensor() {
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
    }

    /** Creates StepService and hands its binder to the next bindService for it. */
    static StepService startStepService() {
        Intent intent = new Intent(app(), StepService.class);
        // create() runs onCreate, so the stored steps and the sensor must already be in place.
        StepService service = Robolectric.buildService(StepService.class, intent).create().get();
        // Registering this binder lets an activity's later bindService for the same intent connect
        // to this very service instance.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app(), StepService.class), service.onBind(intent));
        return service;
    }

    /** The sensor reports the steps counted since boot. */
    static void stepsSinceBoot(int steps) {
        Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Every registered listener receives the value, which is a total since boot rather than a
        // delta.
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{steps}).build());
    }

    /** Runs the main looper while background threads post to it, until done or 5 s have passed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms, about 5 s. It returns without failing on timeout, so
        // callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Sleeping first gives background threads time to post. idle then runs whatever has
            // reached the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static SensorManager sensors() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }
}
