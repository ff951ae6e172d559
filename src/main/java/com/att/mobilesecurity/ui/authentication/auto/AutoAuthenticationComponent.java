/*
 * Declares how an AutoAuthenticationActivity gets injected, with a builder that is also a provider
 * of this component and creates its subcomponent from the auth package's ActivityHolder.
 */
package com.att.mobilesecurity.ui.authentication.auto;

import auth.ActivityHolder;

import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

public interface AutoAuthenticationComponent {
    void inject(AutoAuthenticationActivity autoAuthenticationActivity);
    interface AutoAuthenticationComponentBuilder extends Provider<AutoAuthenticationComponent> {
        AppComponent.AutoAuthenticationSubcomponent create(ActivityHolder activityHolder);
    }
}
