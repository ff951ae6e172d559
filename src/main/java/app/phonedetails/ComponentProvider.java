/*
 * Exposes a PhoneDetailsViewModel. The nested factory is also a Provider of ComponentProvider and
 * creates a PhoneDetailsBuilder from a ComposeErrorHandler.
 */
package app.phonedetails;

import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

import errorhandling.ComposeErrorHandler;

public interface ComponentProvider {
    PhoneDetailsViewModel getComponent();

    public interface ComponentFactory
    extends Provider<ComponentProvider> {
        public AppComponent.SubcomponentImpl.PhoneDetailsBuilder create(ComposeErrorHandler composeErrorHandler);
    }

}
