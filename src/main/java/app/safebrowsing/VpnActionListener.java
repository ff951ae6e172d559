/*
 * Declares a callback that takes a NetworkDashboardFragment, and a Provider builder that creates a
 * subcomponent from an ActivityWrapperHolder.
 */
package app.safebrowsing;

import app.init2.Provider;
import app.network.dashboard.NetworkDashboardFragment;
import com.att.mobilesecurity.application.AppComponent;

public interface VpnActionListener {
    void onAction(NetworkDashboardFragment fragment);

    interface VpnActionBuilder extends Provider<VpnActionListener> {
        AppComponent.ComponentScope.VpnActionSubcomponent createComponent(ActivityWrapperHolder activityWrapperHolder);
    }
}
