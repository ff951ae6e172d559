/*
 * Dependency-injection component contract that injects the disconnect-network alert dialog
 * fragment. Its nested factory, which is also a Provider of the component, builds the
 * implementation from a UnitUtilsKt instance.
 */
package app.providers2;

import com.att.mobilesecurity.application.ApplicationComponent;
import com.att.mobilesecurity.ui.network.suspiciousvpn.DisconnectNetworkAlertDialogFragment;

import app.compose.screens.UnitUtilsKt;
import app.init2.Provider;

public interface DisconnectNetworkAlertComponent {

    void inject(DisconnectNetworkAlertDialogFragment disconnectNetworkAlertDialogFragment);

    public interface DisconnectNetworkAlertComponentFactory extends Provider<DisconnectNetworkAlertComponent> {

        ApplicationComponent.DisconnectNetworkAlertComponentImpl create(UnitUtilsKt unitUtils);
    }
}
