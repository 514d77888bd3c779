package app.stepconfig;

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
    private final Lazy preferences = LazyKt.lazy(new PreferencesInit());

    final class PreferencesInit extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
        PreferencesInit() {
            super(0);
        }

        @Override 
        public final SharedPreferences invoke() {
            // Mode 0 is Context.MODE_PRIVATE. Subclasses with the same getPreferenceName share one
            // file.
            return BaseApplication.Companion.getInstance().getSharedPreferences(BasePreferences.this.getPreferenceName(), 0);
        }
    }

    /**
     * Static accessor, so the anonymous delegates can reach the private getter.
     */
    public static final SharedPreferences preferencesOf(BasePreferences prefs) {
        return prefs.getPreferences();
    }

    private final SharedPreferences getPreferences() {
        Object value = this.preferences.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-preferences>(...)");
        return (SharedPreferences) value;
    }

    // Delegate storing a boolean under the property's name.
    public final ReadWriteProperty<Object, Boolean> booleanPref(boolean defaultValue) {
        return new ReadWriteProperty() {
            
            public Boolean getValue(Object obj, KProperty fVar) {
                Intrinsics.checkNotNullParameter(obj, "thisRef");
                Intrinsics.checkNotNullParameter(fVar, "property");
                // An absent key returns defaultValue. A key stored with another type throws
                // ClassCastException.
                return BasePreferences.preferencesOf(BasePreferences.this).getBoolean(fVar.getName(), defaultValue);
            }

            @Override
            public void setValue(Object obj, KProperty fVar, Object obj2) {
                // Unboxing here throws NullPointerException when obj2 is null.
                setBoolean(obj, fVar, (Boolean) obj2);
            }

            public void setBoolean(Object obj, KProperty<?> fVar, boolean z) {
                Intrinsics.checkNotNullParameter(obj, "thisRef");
                Intrinsics.checkNotNullParameter(fVar, "property");
                // apply() updates memory at once and writes to disk in the background, so a later
                // read sees the value right away.
                BasePreferences.preferencesOf(BasePreferences.this).edit().putBoolean(fVar.getName(), z).apply();
            }
        };
    }

    public abstract String getPreferenceName();

    // Delegate storing a long under the property's name.
    public final ReadWriteProperty<Object, Long> longPref(long defaultValue) {
        return new ReadWriteProperty() {
            
            public Long getValue(Object obj, KProperty fVar) {
                Intrinsics.checkNotNullParameter(obj, "thisRef");
                Intrinsics.checkNotNullParameter(fVar, "property");
                return BasePreferences.preferencesOf(BasePreferences.this).getLong(fVar.getName(), defaultValue);
            }

            @Override
            public void setValue(Object obj, KProperty fVar, Object obj2) {
                // Any Number is accepted and widened. For example, Integer 5 is stored as 5L.
                setLong(obj, fVar, ((Number) obj2).longValue());
            }

            public void setLong(Object obj, KProperty<?> fVar, long j) {
                Intrinsics.checkNotNullParameter(obj, "thisRef");
                Intrinsics.checkNotNullParameter(fVar, "property");
                BasePreferences.preferencesOf(BasePreferences.this).edit().putLong(fVar.getName(), j).apply();
            }
        };
    }

    // Delegate storing a string under the property's name.
    public final ReadWriteProperty<Object, String> stringPref(String defaultValue) {
        return new ReadWriteProperty<Object, String>() {
            @Override
            public String getValue(Object obj, KProperty<?> fVar) {
                Intrinsics.checkNotNullParameter(obj, "thisRef");
                Intrinsics.checkNotNullParameter(fVar, "property");
                // Returns defaultValue when the key is absent.
                return BasePreferences.preferencesOf(BasePreferences.this).getString(fVar.getName(), defaultValue);
            }

            @Override
            public void setValue(Object obj, KProperty<?> fVar, String str) {
                Intrinsics.checkNotNullParameter(obj, "thisRef");
                Intrinsics.checkNotNullParameter(fVar, "property");
                // A null str removes the key, so the next read returns defaultValue again.
                BasePreferences.preferencesOf(BasePreferences.this).edit().putString(fVar.getName(), str).apply();
            }
        };
    }
}
