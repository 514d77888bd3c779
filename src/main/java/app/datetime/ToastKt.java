/*
 * Shows a string as a long-duration toast centred on screen, using the BaseApplication instance as
 * the context, so no Activity is needed but that instance must exist when it is called.
 */
package app.datetime;

import android.view.Gravity;
import android.widget.Toast;

import com.mirinix.walkcounter.base.BaseApplication;

import kotlin.jvm.internal.Intrinsics;

public final class ToastKt {
    public static final void showToast(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Toast toast = Toast.makeText(BaseApplication.Companion.getInstance(), str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
