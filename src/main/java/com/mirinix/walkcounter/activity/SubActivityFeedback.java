/*
 * Runs a feedback form. The confirm button checks the text field. Empty text shows a toast.
 * Otherwise a progress view appears, and 2000 ms later it is hidden, a success toast shows, and
 * the activity finishes. The toolbar click finishes at once. Companion.start works the same way as
 * in the other sub-activities.
 */
package com.mirinix.walkcounter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirinix.walkcounter.R;
import com.mirinix.walkcounter.base.BaseActivity;
import com.mirinix.walkcounter.view.CustomToolBar;
import app.datetime.ToastKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SubActivityFeedback extends BaseActivity implements View.OnClickListener {

  @NonNull public static final Companion Companion = new Companion(null);

  private void submitFeedback() {
    CharSequence feedbackText = ((EditText) findViewById(R.id.feedback_content)).getText();
    // Only null or zero length is rejected, so text made only of spaces still passes.
    if (feedbackText == null || feedbackText.length() == 0) {
      ToastKt.showToast("请填写反馈信息");
    } else {
      findViewById(R.id.feedback_progress).setVisibility(View.VISIBLE);
      // The delayed action is posted on the progress view and runs on the main thread after 2000
      // ms. Each extra tap during that wait posts another one.
      findViewById(R.id.feedback_progress).postDelayed(() -> onFeedbackSubmitted(SubActivityFeedback.this), 2000);
    }
  }

  /**
   * Takes the activity as a parameter because it is static; it undoes the VISIBLE set in
   * submitFeedback before closing.
   */
  private static final void onFeedbackSubmitted(SubActivityFeedback feedbackActivity) {
    feedbackActivity.findViewById(R.id.feedback_progress).setVisibility(View.GONE);
    ToastKt.showToast("反馈成功");
    feedbackActivity.finish();
  }

  private void bindClickListeners() {
    CustomToolBar topbar = findViewById(R.id.feedback_title);
    topbar.setOnClickListener(this);

    TextView confirmButton = findViewById(R.id.feedback_deal);
    confirmButton.setOnClickListener(this);
  }

  @Override
  public void onClick(@Nullable View view) {
    Integer id = null;

    if (view != null) {
      id = view.getId();
    }

    // A toolbar tap finishes the activity; the confirm id submits; any other id, or a null view,
    // does nothing.
    boolean willReturn = (id == null || id != R.id.feedback_title);

    if (!willReturn) {
      finish();
    } else if (id != null && id == R.id.feedback_deal) {
      submitFeedback();
    }
  }

  public SubActivityFeedback() {
    super(R.layout.sub_activity_feedback);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindClickListeners();
    setStatusBarColor(getResources().getColor(R.color.title_bar_grey_background));
  }

  public static final class Companion {
    private Companion() {
    }
    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * The caller is finished only when isFinish is set and the caller is an Activity that is not
     * already finishing.
     */
    public final void start(@NonNull Context context, boolean isFinish) {
      Intent intent = new Intent(context, SubActivityFeedback.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);

      if (isFinish && context instanceof Activity && !((Activity)context).isFinishing()) {
        ((Activity)context).finish();
      }
    }
  }
}
