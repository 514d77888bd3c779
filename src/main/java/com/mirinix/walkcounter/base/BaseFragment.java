/*
 * Base fragment built from a layout id. It offers one helper that runs a callback when
 * activity-recognition permission is already granted. Otherwise it asks for that permission.
 */
package com.mirinix.walkcounter.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class BaseFragment extends Fragment {
  /**
   * The request result goes to onRequestPermissionsResult with reqCode; hasPermission runs only
   * when permission was granted beforehand, not after a later grant.
   */
  public final void requestActivityPermission(@NonNull Context context, int reqCode, @NonNull Function0<Unit> hasPermission) {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, reqCode);
    } else {
      hasPermission.invoke();
    }
  }

  public BaseFragment(int resId) {
    super(resId);
  }
}
