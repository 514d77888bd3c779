/*
 * Lets the privacy dialog report which of its two buttons was pressed.
 */
package com.mirinix.walkcounter.view.dialog;

/**
 * The answer to the privacy dialog.
 */
public interface PrivacyCallback {
    void onAgreed();

    void onDisagreed();
}
