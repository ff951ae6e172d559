package com.att.mobilesecurity.compose.provisioning.upgrade;

import app.init2.BuilderBindings;
import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

import upgradeaccount2.ActivityHolder;

public interface UpgradeComponent {
    public abstract BuilderBindings getLifecycleOwner();

    interface Factory extends Provider<UpgradeComponent> {
        /**
         * create builds AppComponent.UpgradeFactory from the ActivityHolder parameters the caller
         * supplies.
         */
        AppComponent.UpgradeFactory create(ActivityHolder builderParams);
    }

    void dismiss();
}
