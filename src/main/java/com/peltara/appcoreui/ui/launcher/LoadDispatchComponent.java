/*
 * Declares the launcher's injection component: a builder that takes a LoadDispatchModule, a method
 * that fills a LoadDispatchActivity, and a factory method that returns a SplashScreenComponent for
 * a given SplashScreenModule.
 */
package com.peltara.appcoreui.ui.launcher;

import com.peltara.appcoreui.ui.launcher.splashscreen.SplashScreenComponent;
import com.peltara.appcoreui.ui.launcher.splashscreen.SplashScreenModule;
import com.peltara.initializer.ComponentBuilder;

public interface LoadDispatchComponent {

    interface Builder extends ComponentBuilder<LoadDispatchComponent> {
        Builder setModule(LoadDispatchModule module);
    }

    void inject(LoadDispatchActivity activity);

    SplashScreenComponent plusSplashScreen(SplashScreenModule module);
}
