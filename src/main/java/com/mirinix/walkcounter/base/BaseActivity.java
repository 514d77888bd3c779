/*
 * Passes the layout to AppCompatActivity's constructor, which sets it as content during onCreate.
 * setStatusBarColor changes the window's status bar colour.
 */
package com.mirinix.walkcounter.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens: shows the layout given to the constructor.
 */
public class BaseActivity extends AppCompatActivity {

  public BaseActivity(int layoutId) {
    super(layoutId);
  }

  public final void setStatusBarColor(int color) {
    getWindow().setStatusBarColor(color);
  }
}
