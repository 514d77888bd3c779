/*
 * Holds two process-wide values: the Application object and a StepDataDao. onCreate fills both,
 * and Companion getters read them but throw if either is still null, so any read must come after
 * onCreate. The handler reacts to what 1: once StepConfig reports the user's agreement it calls
 * onStartupReady, and until then it checks again every 2000 ms.
 */
package com.mirinix.walkcounter.base;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.stepconfig.StepConfig;
import c.d.a.database.StepDataDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class BaseApplication extends Application {
  public static BaseApplication instance;

  @NonNull
  private final Handler handler = new Handler(BaseApplication.this::handleStartupMessage);

  public static StepDataDao stepDataDao;
  @NonNull
  public static final Companion Companion = new Companion(null);

  private boolean handleStartupMessage(Message msg) {
    if (msg.what == 1) {
      if (StepConfig.instance.getAgreeProtocol()) {
        onStartupReady();
      } else {
        // getTarget is this same handler, so the check repeats until agreement is stored.
        msg.getTarget().sendEmptyMessageDelayed(1, 2000);
      }
    }

    return false;
  }

  private void onStartupReady() {

  }

  private void initComponents() {
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // The instance must be set before anything calls Companion.getInstance, or that call throws.
    BaseApplication.Companion.setInstance(this);
    BaseApplication.Companion.setStepDataDao(new StepDataDao(this));
    initComponents();
  }

  public static final class Companion {
    private Companion() {
    }
    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }

    @NonNull
    public final BaseApplication getInstance() {
      BaseApplication baseApplication = BaseApplication.instance;

      if (baseApplication != null) {
        return baseApplication;
      } else {
        // Throws UninitializedPropertyAccessException naming the field; the throw null after it
        // only satisfies the compiler.
        Intrinsics.throwUninitializedPropertyAccessException("instance");
        // the call above always throws
        throw null;
      }
    }

    public final void setInstance(@NonNull BaseApplication application) {
      BaseApplication.instance = application;
    }

    @NonNull
    public final StepDataDao getStepDataDao() {
      StepDataDao dao = BaseApplication.stepDataDao;

      if (dao != null) {
        return dao;
      } else {
        // Same guard as getInstance: reading before onCreate throws, naming stepDataDao.
        Intrinsics.throwUninitializedPropertyAccessException("stepDataDao");
        // the call above always throws
        throw null;
      }
    }

    public final void setStepDataDao(@NonNull StepDataDao dao) {
      BaseApplication.stepDataDao = dao;
    }
  }
}
