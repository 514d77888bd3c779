package app.setting;

import android.content.Context;

import c.a.a.a.a.a.a.a;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each count keeps one key string, "JBNUM" or "TODAYJBNUM", for both getter and setter; a changed
 * key would stop finding values already saved.
 */
public final class SettingPrefs extends a {
    public static final SettingPrefs shared = new SettingPrefs();

    private SettingPrefs() {
        super("setting");
    }

    public final Integer getJbNum(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return a(context, "JBNUM", 0);
    }

    public final Integer getTodayJbNum(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return a(context, "TODAYJBNUM", 0);
    }

    public final void setJbNum(Context context, int i2) {
        Intrinsics.checkNotNullParameter(context, "context");
        b(context, "JBNUM", i2);
    }

    public final void setTodayJbNum(Context context, int i2) {
        Intrinsics.checkNotNullParameter(context, "context");
        b(context, "TODAYJBNUM", i2);
    }
}
