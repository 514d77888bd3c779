/*
 * Shows a web page whose address and title come from the "url" and "title" extras that
 * Companion.start puts in the Intent. The toolbar shows the title, or a default text when the
 * title is missing, and a tap on it closes the activity. JavaScript is enabled before any load.
 */
package com.mirinix.walkcounter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirinix.walkcounter.R;
import com.mirinix.walkcounter.base.BaseActivity;
import com.mirinix.walkcounter.view.CustomToolBar;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WebActivity extends BaseActivity {

  @NonNull
  public static final Companion Companion = new Companion(null);

  private String title;
  private String url;

  private void handleBackClick(WebActivity webActivity, View it) {
    webActivity.finish();
  }

  public WebActivity() {
    super(R.layout.activity_web);
  }

  @Nullable
  public final String getUrl() {
    return url;
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor(getResources().getColor(com.mirinix.walkcounter.R.color.title_bar_grey_background));

    // Missing intents or extras leave these fields null, which the lines below handle.
    title = getIntent() == null ? null : getIntent().getStringExtra("title");
    url = getIntent() == null ? null : getIntent().getStringExtra("url");

    ((CustomToolBar) findViewById(R.id.about_us_title)).setCustomBarTitle(title == null ? "关于我们" : title);
    // A toolbar tap finishes the activity.
    findViewById(R.id.about_us_title).setOnClickListener(e -> WebActivity.this.handleBackClick(WebActivity.this, e));

    ((WebView) findViewById(R.id.web_view)).getSettings().setJavaScriptEnabled(true);
    // With no URL the WebView stays blank.
    if (url != null) {
      ((WebView) findViewById(R.id.web_view)).loadUrl(getUrl());
    }
  }

  public static final class Companion {
    private Companion() {
    }
    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Any exception from building or starting the Intent is swallowed, so a failed launch is
     * silent to the caller.
     */
    public final void start(@NonNull Context context, @NonNull String url, @NonNull String title) {
      try {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      } catch (Exception ignored) {}
    }
  }
}
