/*
 * Offers two static setters that write an activity and a splash presenter straight into a
 * SplashScreenView's fields; each sets one field and neither depends on the other.
 */
package com.peltara.appcoreui.ui.launcher.splashscreen;

import android.app.Activity;

import com.peltara.plugin.ui.common.launcher.loaddispatch.splash.SplashScreenPresenter;

public final class SplashScreenViewMembersInjector implements d.b_2<SplashScreenView> {
  public static void injectActivity(SplashScreenView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectPresenter(SplashScreenView instance, SplashScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
