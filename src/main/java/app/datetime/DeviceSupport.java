/*
 * Checks whether the device can count steps. isSupported is true only when a SensorManager is
 * available and it reports a default step counter sensor. INSTANCE is the single shared object.
 */
package app.datetime;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public final class DeviceSupport {
    public static final DeviceSupport INSTANCE = new DeviceSupport();

    private DeviceSupport() {
    }

    /**
     * True when the device has a step counter sensor.
     */
    public final boolean isSupported(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }
}
