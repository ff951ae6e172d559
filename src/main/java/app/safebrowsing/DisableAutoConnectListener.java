/*
 * Declares one callback that takes a DisableAutoConnectDialogFragment, and a builder that is
 * itself a Provider of the listener and whose createComponent turns an ActivityWrapperHolder into
 * a subcomponent.
 */
package app.safebrowsing;

import app.init2.Provider;
import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.categorydashboard.network.DisableAutoConnectDialogFragment;

public interface DisableAutoConnectListener {
    void disableAutoConnect(DisableAutoConnectDialogFragment fragment);

    interface DisableAutoConnectBuilder extends Provider<DisableAutoConnectListener> {
        AppComponent.ComponentScope.DisableAutoConnectSubcomponent createComponent(ActivityWrapperHolder activityWrapperHolder);
    }
}
