/*
 * Shows the splash layout, then leads to MainActivity. If StepConfig has no stored agreement, a
 * privacy dialog is shown inside the splash container, and PrivacyCallback reports the user's
 * choice back here. Agreeing stores the agreement and queues a message with what 2 on the handler.
 * A launch that already has the agreement queues that message right away. When it arrives 3000 ms
 * later, the handler opens MainActivity and finishes this screen. onDestroy drops the queued
 * message, so a screen that is already gone never navigates.
 */
package com.mirinix.walkcounter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirinix.walkcounter.base.BaseActivity;
import com.mirinix.walkcounter.view.PrivacyDialog;
import com.mirinix.walkcounter.view.dialog.PrivacyCallback;
import com.mirinix.walkcounter.R;
import app.stepconfig.StepConfig;
import app.datetime.ToastKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class SplashActivity extends BaseActivity implements PrivacyCallback {

  @NonNull public static final Companion Companion = new Companion(null);

  /**
   * Messages route to handleMessage. Returning false there lets the Handler's own handleMessage
   * run as well.
   */
  private final Handler handler = new Handler(this::handleMessage);
  /**
   * The dialog is built on first getDialog call, so launches that skip the dialog never create it.
   */
  private final Lazy<PrivacyDialog> dialog = LazyKt.lazy(new PrivacyDialogProvider());

  private final PrivacyDialog getDialog() {
    return dialog.getValue();
  }

  private final class PrivacyDialogProvider extends Lambda<PrivacyDialog> implements Function0<PrivacyDialog> {
    PrivacyDialogProvider() {
      super(0);
    }

    @Override
    @NonNull
    public final PrivacyDialog invoke() {
      return new PrivacyDialog(SplashActivity.this);
    }
  }

  private boolean handleMessage(Message msg) {
    // Code 2 is the only message acted on; any other what is ignored.
    if (msg.what == 2) navigateToMain();
    return false;
  }

  private final void navigateToMain() {
    startMainActivity();
  }

  public SplashActivity() {
    super(com.mirinix.walkcounter.R.layout.activity_splash);
  }

  private static final void showDialogInSplash(SplashActivity splashActivity) {
    PrivacyDialog dialog = splashActivity.getDialog();
    ConstraintLayout splashContainer = splashActivity.findViewById(R.id.splash_container);
    dialog.showAt(splashContainer);
  }

  private final void startMainActivity() {
    Intent intent = new Intent(this, MainActivity.class);
    // CLEAR_TOP removes activities above an existing MainActivity in the task, and finish below
    // keeps back from returning to the splash.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    StepConfig config = StepConfig.instance;
    // The first-open flag is cleared once; later launches find it false and skip the write.
    if (config.getFirstOpenSplash()) {
      config.setFirstOpenSplash(false);
    }
    finish();
  }

  @Override
  public void onAgreed() {
    // Agreement is saved before scheduling, so the next launch takes the direct path in onCreate
    // with the same 3000 ms delay.
    if (getDialog().isShowing()) {
      getDialog().dismiss();
    }
    StepConfig.instance.setAgreeProtocol(true);
    handler.sendEmptyMessageDelayed(2, 3000);
  }

  @Override
  public void onDisagreed() {
    // Declining only shows a toast; the dialog stays up and nothing is scheduled.
    ToastKt.showToast("请点击同意后使用");
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor(getResources().getColor(com.mirinix.walkcounter.R.color.white));

    if (!StepConfig.instance.getAgreeProtocol()) {
      // post defers showAt until the container is attached, so the dialog has a laid-out anchor.
      findViewById(R.id.splash_container).post(() -> showDialogInSplash(SplashActivity.this));
    } else {
      handler.sendEmptyMessageDelayed(2, 3000);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing all pending messages stops a delayed what-2 message from starting MainActivity
    // after this activity is destroyed.
    handler.removeCallbacksAndMessages(null);
  }

  public static final class Companion {
    private Companion() {
    }

    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
