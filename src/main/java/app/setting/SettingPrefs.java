/*
 * Singleton exposing two integers in a preference store named "setting" through the IntPreferences
 * base, one under the key JBNUM and one under TODAYJBNUM. Each getter passes 0 as the default.
 * Every call takes a Context, which the getters and setters hand straight to the base methods.
 */
package app.setting;

import android.content.Context;

import c.a.a.a.a.a.a.IntPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SettingPrefs extends IntPreferences {
    public static final SettingPrefs shared = new SettingPrefs();

    private SettingPrefs() {
        super("setting");
    }

    public final Integer getJbNum(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getInt(context, "JBNUM", 0);
    }

    public final Integer getTodayExchangedSteps(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getInt(context, "TODAYJBNUM", 0);
    }

    public final void setJbNum(Context context, int jbNum) {
        Intrinsics.checkNotNullParameter(context, "context");
        putInt(context, "JBNUM", jbNum);
    }

    public final void setTodayExchangedSteps(Context context, int todayExchangedSteps) {
        Intrinsics.checkNotNullParameter(context, "context");
        putInt(context, "TODAYJBNUM", todayExchangedSteps);
    }
}
