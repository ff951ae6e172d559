/*
 * Supplies the splash-screen display held by a SplashScreenModule: get delegates to the static
 * providePresenter, which reads the module's getPresenter on each call. Since the module stores
 * one display from its constructor, every call over one module returns that same object.
 */
package com.peltara.appcoreui.ui.launcher.splashscreen;

import com.peltara.plugin.ui.common.launcher.loaddispatch.splash.SplashScreenDisplay;

public final class ProvideSplashScreenPresenterFactory implements d.c.d_2<SplashScreenDisplay> {
  private final SplashScreenModule module;

  public ProvideSplashScreenPresenterFactory(SplashScreenModule module) {
    this.module = module;
  }

  @Override
  public SplashScreenDisplay get() {
    return providePresenter(module);
  }

  public static ProvideSplashScreenPresenterFactory create(SplashScreenModule module) {
    return new ProvideSplashScreenPresenterFactory(module);
  }

  public static SplashScreenDisplay providePresenter(SplashScreenModule instance) {
    SplashScreenDisplay presenter = instance.getPresenter();
    d.c.h_2.a(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
