package com.att.mobilesecurity.compose.network.safeshoppingbanking;

import app.di.AppComponent2;
import app.init2.Provider;

public interface SyraRoComponent {
    /**
     * The injection target is SyraRoAccessibilityService; there is no lifecycle owner or
     * dismiss method.
     */
    void inject(SyraRoAccessibilityService service);

    interface Factory extends Provider<SyraRoComponent> {
        SyraRoComponent create(AppComponent2 graph);
    }
}
