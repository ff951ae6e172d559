/*
 * Declares how an AuthenticationActivity gets injected, with a builder that is also a provider of
 * this component and creates the authentication subcomponent from an ActivityHolder.
 */
package com.att.mobilesecurity.ui.authentication;

import enrollment.ActivityHolder;

import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

public interface AuthenticationComponent {
    void inject(AuthenticationActivity authenticationActivity);
    interface AuthenticationComponentBuilder extends Provider<AuthenticationComponent> {
        AppComponent.AuthenticationSubcomponent create(ActivityHolder activityHolder);
    }
}
