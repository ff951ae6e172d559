/*
 * Declares how an AuthenticationLeaf gets injected; its builder, also a provider of the component,
 * creates the nested leaf subcomponent under AppComponent from a LeafAndNumber.
 */
package com.att.mobilesecurity.ui.authentication.leaf;

import app.init2.Provider;

import app.settings5.LeafAndNumber;

import com.att.mobilesecurity.application.AppComponent;

public interface AuthenticationLeafComponent {
    void inject(AuthenticationLeaf authenticationLeaf);
    interface AuthenticationLeafComponentBuilder extends Provider<AuthenticationLeafComponent> {
        AppComponent.AuthenticationLeafComponents.AuthenticationLeafSubcomponent create(LeafAndNumber leafAndNumber);
    }
}
