package app.stepconfig;

import android.content.SharedPreferences;

import com.mirinix.walkcounter.base.BaseApplication;

import d.e;
import d.f;
import d.w.d.g;
import d.w.d.h;
import d.y.a;

public abstract class BasePreferences {
    private final e preferences = f.a(new PreferencesInit());

    final class PreferencesInit extends h implements d.w.c.a<SharedPreferences> {
        PreferencesInit() {
            super(0);
        }

        @Override 
        public final SharedPreferences b() {
            // Mode 0 is Context.MODE_PRIVATE. Subclasses with the same getPreferenceName share one
            // file.
            return BaseApplication.Companion.getContext().getSharedPreferences(BasePreferences.this.getPreferenceName(), 0);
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
        g.c(value, "<get-preferences>(...)");
        return (SharedPreferences) value;
    }

    // Delegate storing a boolean under the property's name.
    public final a<Object, Boolean> booleanPref(boolean defaultValue) {
        return new a() {
            
            public Boolean b(Object obj, d.b0.f fVar) {
                g.d(obj, "thisRef");
                g.d(fVar, "property");
                // An absent key returns defaultValue. A key stored with another type throws
                // ClassCastException.
                return BasePreferences.preferencesOf(BasePreferences.this).getBoolean(fVar.a(), defaultValue);
            }

            @Override
            public void a(Object obj, d.b0.f fVar, Object obj2) {
                // Unboxing here throws NullPointerException when obj2 is null.
                setBoolean(obj, fVar, (Boolean) obj2);
            }

            public void setBoolean(Object obj, d.b0.f<?> fVar, boolean z) {
                g.d(obj, "thisRef");
                g.d(fVar, "property");
                // apply() updates memory at once and writes to disk in the background, so a later
                // read sees the value right away.
                BasePreferences.preferencesOf(BasePreferences.this).edit().putBoolean(fVar.a(), z).apply();
            }
        };
    }

    public abstract String getPreferenceName();

    // Delegate storing a long under the property's name.
    public final a<Object, Long> longPref(long defaultValue) {
        return new a() {
            
            public Long b(Object obj, d.b0.f fVar) {
                g.d(obj, "thisRef");
                g.d(fVar, "property");
                return BasePreferences.preferencesOf(BasePreferences.this).getLong(fVar.a(), defaultValue);
            }

            @Override
            public void a(Object obj, d.b0.f fVar, Object obj2) {
                // Any Number is accepted and widened. For example, Integer 5 is stored as 5L.
                setLong(obj, fVar, ((Number) obj2).longValue());
            }

            public void setLong(Object obj, d.b0.f<?> fVar, long j) {
                g.d(obj, "thisRef");
                g.d(fVar, "property");
                BasePreferences.preferencesOf(BasePreferences.this).edit().putLong(fVar.a(), j).apply();
            }
        };
    }

    // Delegate storing a string under the property's name.
    public final a<Object, String> stringPref(String defaultValue) {
        return new a<Object, String>() {
            @Override
            public String b(Object obj, d.b0.f<?> fVar) {
                g.d(obj, "thisRef");
                g.d(fVar, "property");
                // Returns defaultValue when the key is absent.
                return BasePreferences.preferencesOf(BasePreferences.this).getString(fVar.a(), defaultValue);
            }

            @Override
            public void a(Object obj, d.b0.f<?> fVar, String str) {
                g.d(obj, "thisRef");
                g.d(fVar, "property");
                // A null str removes the key, so the next read returns defaultValue again.
                BasePreferences.preferencesOf(BasePreferences.this).edit().putString(fVar.a(), str).apply();
            }
        };
    }
}
