/*
 * Exposes a router's account profile view model, plus a provider-style factory that builds the
 * router component from an entitlement state helper.
 */
package accountdetails;

import app.init2.Provider;
import com.att.mobilesecurity.application.AppComponent;
import app.entitlement.util.EntitlementStateHelper;

public interface NavigationRouter {
    public AccountProfileViewModel getRouterComponent();

    interface RouterFactory extends Provider<NavigationRouter> {
        AppComponent.ProfileHostComponent.NavigationRouterComponent create(EntitlementStateHelper stateHelper);
    }
}
