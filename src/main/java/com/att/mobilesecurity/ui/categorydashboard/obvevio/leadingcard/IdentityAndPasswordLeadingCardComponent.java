/*
 * Declares an injector for the identity and password leading card fragment, and a builder that
 * accepts a module and returns the parent's leading card builder.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.leadingcard;

import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

public interface IdentityAndPasswordLeadingCardComponent {

    void inject(IdentityAndPasswordLeadingCardFragment identityAndPasswordLeadingCardFragment);

    public interface Builder extends Provider<com.att.mobilesecurity.ui.categorydashboard.obvevio.leadingcard.IdentityAndPasswordLeadingCardComponent> {
        AppComponent.ParentComponent.LeadingCardComponentBuilder module(com.google.android.gms.iid.b_2 identityModule);
    }
}
