/*
 * Dependency interfaces for the passport details screen: one exposes its view model, and its
 * factory opens a component for a given vault item id.
 */
package app.passport;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;

public interface PassportDetailsProvider {
    PassportDetailsViewModel getViewModel();

    public interface PassportDetailsProviderFactory extends Provider<PassportDetailsProvider> {
        AppComponent.ScopeEpsilon.PassportDetailsComponent openDocument(String vaultItemId);
    }
}
