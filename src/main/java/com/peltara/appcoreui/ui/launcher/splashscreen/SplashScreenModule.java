/*
 * Holds one SplashScreenDisplay given at construction and returns that same object from
 * getPresenter for the splash-screen wiring.
 */
package com.peltara.appcoreui.ui.launcher.splashscreen;

import com.peltara.plugin.ui.common.launcher.loaddispatch.splash.SplashScreenDisplay;

public class SplashScreenModule {

    private final SplashScreenDisplay presenter;

    public SplashScreenModule(SplashScreenDisplay presenter) {
        this.presenter = presenter;
    }

    SplashScreenDisplay getPresenter() {
        return presenter;
    }
}
