/*
 * Dependency component that exposes the credit card details view model; its builder provides this
 * component and creates a scoped credit card component from the given argument.
 */
package app.creditcard;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;

public interface CreditCardDetailsComponent {
    CreditCardDetailsViewModel getViewModel();

    interface ComponentBuilder extends Provider<CreditCardDetailsComponent> {
        AppComponent.ScopeBeta.CreditCardScopeComponent createComponent(com.google.firebase.b_2 firebase);
    }
}
