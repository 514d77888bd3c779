/*
 * Base for preference holders backed by one SharedPreferences file, whose name each subclass
 * supplies through getPreferenceName. The file is opened lazily on the first read or write, from
 * the application instance and in private mode, so constructing a subclass touches no storage.
 * booleanPref, longPref and stringPref return property delegates that read and write the key equal
 * to the delegated property's name and fall back to the given default when that key is absent.
 * Writes go through apply, which updates the in-memory values at once and saves them to disk in
 * the background.
 */
package app.stepconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirinix.walkcounter.base.BaseApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public abstract class BasePreferences {
    /**
     * The lazy runs PreferencesInit once, on the first getValue, so getPreferenceName is called at
     * that point and not during construction.
     */
    private final Lazy preferences = LazyKt.lazy(new PreferencesInit());

    final class PreferencesInit extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
        PreferencesInit() {
            super(0);
        }

        @Override 
        public final SharedPreferences invoke() {
            // Needs the BaseApplication instance at the first access, since it supplies the
            // Context.
            return BaseApplication.Companion.getInstance().getSharedPreferences(BasePreferences.this.getPreferenceName(), Context.MODE_PRIVATE);
        }
    }

    /**
     * Static accessor through which the anonymous delegate classes reach the private
     * getPreferences.
     */
    public static final SharedPreferences preferencesOf(BasePreferences prefs) {
        return prefs.getPreferences();
    }

    private final SharedPreferences getPreferences() {
        Object value = this.preferences.getValue();
        // Kotlin check that throws if the lazily created object came back null.
        Intrinsics.checkNotNullExpressionValue(value, "<get-preferences>(...)");
        return (SharedPreferences) value;
    }

    // Delegate storing a boolean under the property's name.
    public final ReadWriteProperty<Object, Boolean> booleanPref(boolean defaultValue) {
        return new ReadWriteProperty() {
            
            public Boolean getValue(Object thisRef, KProperty property) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                // Returns defaultValue when no boolean has been stored under that name.
                return BasePreferences.preferencesOf(BasePreferences.this).getBoolean(property.getName(), defaultValue);
            }

            @Override
            public void setValue(Object thisRef, KProperty property, Object value) {
                // Unboxing here throws NullPointerException when value is null.
                setBoolean(thisRef, property, (Boolean) value);
            }

            public void setBoolean(Object thisRef, KProperty<?> property, boolean value) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                BasePreferences.preferencesOf(BasePreferences.this).edit().putBoolean(property.getName(), value).apply();
            }
        };
    }

    public abstract String getPreferenceName();

    // Delegate storing a long under the property's name.
    public final ReadWriteProperty<Object, Long> longPref(long defaultValue) {
        return new ReadWriteProperty() {
            
            public Long getValue(Object thisRef, KProperty property) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                // Returns defaultValue when no long has been stored under that name.
                return BasePreferences.preferencesOf(BasePreferences.this).getLong(property.getName(), defaultValue);
            }

            @Override
            public void setValue(Object thisRef, KProperty property, Object value) {
                // The value must be a non-null Number; it is converted with longValue before it is
                // stored.
                setLong(thisRef, property, ((Number) value).longValue());
            }

            public void setLong(Object thisRef, KProperty<?> property, long value) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                BasePreferences.preferencesOf(BasePreferences.this).edit().putLong(property.getName(), value).apply();
            }
        };
    }

    // Delegate storing a string under the property's name.
    public final ReadWriteProperty<Object, String> stringPref(String defaultValue) {
        return new ReadWriteProperty<Object, String>() {
            @Override
            public String getValue(Object thisRef, KProperty<?> property) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                // Returns defaultValue when the key is missing.
                return BasePreferences.preferencesOf(BasePreferences.this).getString(property.getName(), defaultValue);
            }

            @Override
            public void setValue(Object thisRef, KProperty<?> property, String value) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                // A null value removes the key, so the next read returns defaultValue again.
                BasePreferences.preferencesOf(BasePreferences.this).edit().putString(property.getName(), value).apply();
            }
        };
    }
}
