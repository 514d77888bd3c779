/*
 * Runs the About screen, with one OnClickListener, this activity, on three views. onClick sorts
 * taps by view id: the toolbar closes the screen, and the two settings rows open WebActivity with
 * a text document and a title. Companion.start launches the screen from any Context and can also
 * finish the caller.
 */
package com.mirinix.walkcounter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirinix.walkcounter.R;
import com.mirinix.walkcounter.base.BaseActivity;
import com.mirinix.walkcounter.view.CustomToolBar;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SubActivityAboutUs extends BaseActivity implements View.OnClickListener {

  @NonNull public static final Companion Companion = new Companion(null);

  /**
   * All three views share this activity as listener, so any new clickable view must also get a
   * branch in onClick.
   */
  private void bindClickListeners() {
    CustomToolBar topbar = findViewById(R.id.about_us_title);
    topbar.setOnClickListener(this);

    ConstraintLayout userProtocolView = findViewById(R.id.setting_item_user_protocol);
    userProtocolView.setOnClickListener(this);

    ConstraintLayout privacyBookView = findViewById(R.id.setting_item_privacy_book);
    privacyBookView.setOnClickListener(this);
  }

  private void showVersion() {
    TextView version = findViewById(R.id.about_us_version);
    version.setText("V1.0.0");
  }

  @Override
  public void onClick(@Nullable View view) {
    Integer id = null;

    if (view != null) {
      id = view.getId();
    }

    // willReturn is false only for the toolbar id; a null view counts as any other view.
    boolean willReturn = (id == null || id != R.id.about_us_title);

    if (!willReturn) {
      finish();
    } else {

      // An id matching neither row falls through and does nothing.
      boolean startWebActivity = (id != null && (id == R.id.setting_item_user_protocol || id == R.id.setting_item_privacy_book));

      if (startWebActivity) {
        // The user-protocol row opens the terms document; the only other id reaching here is the
        // privacy row.
        if (id != null && id == R.id.setting_item_user_protocol) {
          WebActivity.Companion.start(SubActivityAboutUs.this, "https://pages.example/app/termsofuse.txt", "用户协议");
        } else {
          WebActivity.Companion.start(SubActivityAboutUs.this, "https://pages.example/app/privacy.txt", "隐私说明");
        }

      }
    }
  }

  public SubActivityAboutUs() {
    super(R.layout.sub_activity_about_us);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindClickListeners();
    showVersion();
    setStatusBarColor(getResources().getColor(R.color.title_bar_grey_background));
  }

  public static final class Companion {
    private Companion() {
    }
    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * NEW_TASK lets a non-Activity context start the screen. The caller is finished only when
     * isFinish is set and the caller is an Activity that is not already finishing.
     */
    public final void start(@NonNull Context context, boolean isFinish) {
      Intent intent = new Intent(context, SubActivityAboutUs.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);

      if (isFinish && context instanceof Activity && !((Activity)context).isFinishing()) {
        ((Activity)context).finish();
      }
    }
  }
}
