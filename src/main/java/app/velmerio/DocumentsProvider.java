/*
 * Dependency interfaces for a session: one hands out a MasterKeySetupViewModel, and its factory
 * opens a session component from the given ComposeHelpers.
 */
package app.velmerio;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;
import app.di.components.ComposeHelpers;
import app.masterkey.setup.MasterKeySetupViewModel;

public interface DocumentsProvider {
    MasterKeySetupViewModel getSession();

    public interface DocumentsProviderFactory extends Provider<DocumentsProvider> {
        AppComponent.SessionComponent openSession(ComposeHelpers composeHelpers);
    }
}
