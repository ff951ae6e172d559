package com.att.mobilesecurity.compose.provisioning.upgrade;

import app.init2.BuilderBindings;
import app.init2.Provider;

import upgradeaccount2.ActivityHolder;

public interface UpgradeComponent {
    public abstract BuilderBindings getLifecycleOwner();

    interface Factory extends Provider<UpgradeComponent> {
        /**
         * create builds the component from the ActivityHolder parameters the caller supplies.
         */
        UpgradeComponent create(ActivityHolder builderParams);
    }

    void dismiss();
}
