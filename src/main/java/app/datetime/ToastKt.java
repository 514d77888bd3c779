package app.datetime;

import android.widget.Toast;

import com.mirinix.walkcounter.base.BaseApplication;

import kotlin.jvm.internal.Intrinsics;

public final class ToastKt {
    public static final void showToast(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Duration 1 is Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(BaseApplication.Companion.getInstance(), str, 1);
        // Gravity 17 is Gravity.CENTER, with no offset.
        toast.setGravity(17, 0, 0);
        toast.show();
    }
}
