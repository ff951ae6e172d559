/*
 * Exposes a credit card view model, plus a factory that builds a scoped component from a lifecycle
 * string.
 */
package addcreditcard;

import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

public interface FeatureScreen {
    CreditCardViewModel getState();
    interface Factory extends Provider<FeatureScreen> {
        AppComponent.ScopeBeta.Component create(String lifecycle);
    }
}
