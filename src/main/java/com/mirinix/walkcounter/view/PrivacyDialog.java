/*
 * Inflates the privacy layout into a popup that is full width and as tall as its content. Each
 * button's click goes to the showing screen through PrivacyCallback.
 */
package com.mirinix.walkcounter.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mirinix.walkcounter.R;
import com.mirinix.walkcounter.view.dialog.PrivacyCallback;

/**
 * The privacy consent shown over the splash screen. It stays until one of its buttons answers:
 * a touch outside does not close it.
 */
public final class PrivacyDialog extends PopupWindow {

  /**
   * The context is the screen that shows the dialog, and it takes the answer.
   */
  public PrivacyDialog(Context context) {
    super(LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null),
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The context must implement PrivacyCallback; otherwise this cast throws ClassCastException
    // when the dialog is built.
    PrivacyCallback callback = (PrivacyCallback) context;
    getContentView().findViewById(R.id.privacy_agree).setOnClickListener(v -> callback.onAgreed());
    getContentView().findViewById(R.id.privacy_disagree).setOnClickListener(v -> callback.onDisagreed());
  }

  public void showAt(View anchor) {
    // Places the popup at the bottom of the anchor's window, with no offset.
    showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
  }
}
