/*
 * Exposes a profile host's navigation view model, plus a provider-style factory that builds the
 * host component from a service locator.
 */
package accountdetails;

import app.di.components.ServiceLocator;
import app.init2.Provider;
import com.att.mobilesecurity.application.AppComponent;

public interface NavigationHost {
    ProfileViewModel2 getNavigationComponent();

    interface HostFactory extends Provider<NavigationHost> {
        AppComponent.ProfileHostComponent.NavigationHostComponent create(ServiceLocator serviceLocator);
    }
}
