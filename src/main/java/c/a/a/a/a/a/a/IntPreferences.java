/*
 * Reads and writes single ints in a private SharedPreferences file named at construction. getInt
 * returns the boxed stored value or the default, and putInt saves with apply, which writes to disk
 * in the background.
 */
package c.a.a.a.a.a.a;

import android.content.Context;

/**
 * Keeps int values in the private SharedPreferences file that the subclass names.
 */
public class IntPreferences {
    private final String name;

    public IntPreferences(String name) {
        this.name = name;
    }

    public final Integer getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public final void putInt(Context context, String key, int value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
