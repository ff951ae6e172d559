package com.att.mobilesecurity.compose.launcher;

import app.init2.BuilderBindings;
import app.init2.Provider;
import support.AppUtils;

import com.att.mobilesecurity.application.AppComponent;

public interface LauncherComponent {
    /**
     * The injection target is AppLauncherActivity; unlike the sibling components, there is no
     * dismiss method.
     */
    void inject(AppLauncherActivity activity);

    public abstract BuilderBindings getLifecycleOwner();

    interface Factory extends Provider<LauncherComponent> {
        AppComponent.LauncherScreenFactory create(AppUtils builderParams);
    }
}
