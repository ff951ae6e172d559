package com.att.mobilesecurity.compose.network.safeshoppingbanking;

import app.di.components.ComposeHelpers;
import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

public interface SyraRoComponent {
    /**
     * The injection target is SyraRoAccessibilityService; there is no lifecycle owner or
     * dismiss method.
     */
    void inject(SyraRoAccessibilityService service);

    interface Factory extends Provider<SyraRoComponent> {
        AppComponent.SyraRoFactory create(ComposeHelpers builderParams);
    }
}
