package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class a {
  /**
   * Read in one call, so the index order here is the order used by getResourceId in
   * obtainAndroidThemeOverlayId: 0 is android:theme, 1 is R.attr.theme.
   */
  private static final int[] ANDROID_THEME_OVERLAY_ATTRS =
      new int[] {android.R.attr.theme, R.attr.theme};

  private static final int[] MATERIAL_THEME_OVERLAY_ATTR = new int[] {R.attr.materialThemeOverlay};

  /**
   * Returns the theme set on the view's attributes, preferring android:theme, or 0 when neither is
   * set.
   */
  private static int obtainAndroidThemeOverlayId(
      @NonNull Context context, @NonNull AttributeSet set) {
    TypedArray attributes = context.obtainStyledAttributes(set, ANDROID_THEME_OVERLAY_ATTRS);
    int androidThemeId = attributes.getResourceId(0, 0);
    int fallbackThemeId = attributes.getResourceId(1, 0);

    attributes.recycle();

    // If the Android theme ID is set, use it. Otherwise, use the fallback theme.
    return (androidThemeId != 0) ? androidThemeId : fallbackThemeId;
  }

  private static int obtainMaterialThemeOverlayId(
      @NonNull Context context,
      @NonNull AttributeSet set,
      int defStyleAttr,
      int defStyleRes) {
    TypedArray attributes = context.obtainStyledAttributes(set, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);

    int enfocementThemeId = attributes.getResourceId(0, 0);
    attributes.recycle();

    return enfocementThemeId;
  }

  /**
   * Wraps the context in the enforcement theme read by obtainMaterialThemeOverlayId, then layers
   * any per-view theme over it. Returns the context unchanged when that theme is 0 or the context
   * already wraps that same theme.
   */
  public static Context c(
      @NonNull Context context,
      @NonNull AttributeSet set,
      int defStyleAttr,
      int defStyleRes) {
    int enforcementThemeId = obtainMaterialThemeOverlayId(context, set, defStyleAttr, defStyleRes);

    // Do not wrap if the context has already been wrapped with the same enforcement theme.
    boolean wrapped = (context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == enforcementThemeId);

    if (enforcementThemeId != 0 && !wrapped) {
      // Wrap context to enforce theme for the view.
      Context wrappedContext = new ContextThemeWrapper(context, enforcementThemeId);

      // Apply the theme attribute, if present.
      int themeId = obtainAndroidThemeOverlayId(context, set);

      if (themeId != 0) {
        // force=true lets the view's own theme override values the enforcement theme already set.
        wrappedContext.getTheme().applyStyle(themeId, true);
      }
      return wrappedContext;
    }

    return context;
  }

}
