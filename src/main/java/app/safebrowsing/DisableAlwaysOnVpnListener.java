/*
 * Declares one callback that takes a DisableAlwaysOnVpnDialogFragment, and a builder that is
 * itself a Provider of the listener and whose createComponent turns an ActivityWrapperHolder into
 * a component.
 */
package app.safebrowsing;

import app.init2.Provider;
import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.network.always_on_vpn.DisableAlwaysOnVpnDialogFragment;

public interface DisableAlwaysOnVpnListener {
    void disableAlwaysOnVpn(DisableAlwaysOnVpnDialogFragment fragment);

    interface DisableAlwaysOnVpnBuilder extends Provider<DisableAlwaysOnVpnListener> {

        AppComponent.ComponentScope.ExistingUserPages createComponent(ActivityWrapperHolder activityWrapperHolder);

    }
}
