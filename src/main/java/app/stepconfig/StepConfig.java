/*
 * Singleton preference holder for the file countstep_config, built on the BasePreferences
 * delegates. Each setting pairs a delegate created with its default and an entry of the properties
 * array, whose property name becomes the storage key. Static fields initialize from top to bottom:
 * properties first, then instance, then the delegates, which call instance and so must come after
 * it. The getters and setters cover agreeProtocol and firstOpenSplash.
 */
package app.stepconfig;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class StepConfig extends BasePreferences {
    // Property references handed to the preference delegates; their names are the preference keys.
    static final KProperty<Object>[] properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(StepConfig.class), "baiduOuterId", "getBaiduOuterId()Ljava/lang/String;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(StepConfig.class), "firstOpenSplash", "getFirstOpenSplash()Z")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(StepConfig.class), "installDate", "getInstallDate()J")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(StepConfig.class), "agreeProtocol", "getAgreeProtocol()Z")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(StepConfig.class), "trackRetention", "getTrackRetention()Z"))};
    public static final StepConfig instance = new StepConfig();
    /**
     * The defaults below are what reads return before anything is stored: false, empty string,
     * true, 0 and false.
     */
    private static final ReadWriteProperty agreeProtocolDelegate = instance.booleanPref(false);
    private static final ReadWriteProperty baiduOuterIdDelegate = instance.stringPref("");
    private static final ReadWriteProperty firstOpenSplashDelegate = instance.booleanPref(true);
    private static final ReadWriteProperty installDateDelegate = instance.longPref(0);
    private static final ReadWriteProperty trackRetentionDelegate = instance.booleanPref(false);

    private StepConfig() {
    }

    @Override 
    public String getPreferenceName() {
        return "countstep_config";
    }

    public final boolean getAgreeProtocol() {
        // Reads the key agreeProtocol; the Boolean from the delegate is unboxed to boolean.
        return (Boolean) agreeProtocolDelegate.getValue(this, properties[3]);
    }

    public final boolean getFirstOpenSplash() {
        return (Boolean) firstOpenSplashDelegate.getValue(this, properties[1]);
    }

    public final void setAgreeProtocol(boolean value) {
        // The value is boxed before it reaches the delegate, whose setValue unboxes it again and
        // stores it with apply.
        agreeProtocolDelegate.setValue(this, properties[3], value);
    }

    public final void setFirstOpenSplash(boolean value) {
        firstOpenSplashDelegate.setValue(this, properties[1], value);
    }
}
