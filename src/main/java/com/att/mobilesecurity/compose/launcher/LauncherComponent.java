package com.att.mobilesecurity.compose.launcher;

import app.init2.BuilderBindings;
import app.support.LauncherActivityHolder;

public interface LauncherComponent {
    /**
     * The injection target is AppLauncherActivity; unlike the sibling components, there is no
     * dismiss method.
     */
    void inject(AppLauncherActivity activity);

    public abstract BuilderBindings getLifecycleOwner();

    /**
     * The graph's side: AppLauncherActivity looks this up and builds its component with it.
     */
    interface ParentComponent {
        Builder launcherComponentBuilder();
    }

    /**
     * Takes the activity (through its holder) before the component is built.
     */
    interface Builder {
        LauncherActivityHolder getActivityModule();

        void setActivityModule(LauncherActivityHolder activityModule);

        LauncherComponent build();
    }
}
