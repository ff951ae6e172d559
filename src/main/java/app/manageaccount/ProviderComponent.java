/*
 * Hands out a PasswordAccountViewModel, and its nested factory builds the scoped component factory
 * from CallMappers.
 */
package app.manageaccount;

import app.init2.Provider;
import app.passwords.PasswordAccountViewModel;
import personalinfo.CallMappers;

import com.att.mobilesecurity.application.AppComponent;

public interface ProviderComponent {
    PasswordAccountViewModel getProvider();

    public interface ProviderComponentFactory extends Provider<ProviderComponent> {
        AppComponent.ProviderComponentScope.ComponentFactory create(CallMappers callMappers);
    }
}
