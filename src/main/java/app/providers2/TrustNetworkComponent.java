/*
 * Dependency-injection component contract that injects the trust-network alert dialog fragment.
 * Its nested factory, which is also a Provider of the component, builds the implementation from a
 * CallMappers instance.
 */
package app.providers2;

import com.att.mobilesecurity.application.ApplicationComponent;
import com.att.mobilesecurity.ui.network.suspiciousvpn.TrustNetworkAlertDialogFragment;

import app.init2.Provider;
import personalinfo.CallMappers;

public interface TrustNetworkComponent {
    void inject(TrustNetworkAlertDialogFragment trustNetworkAlertDialogFragment);

    public interface TrustNetworkComponentFactory extends Provider<TrustNetworkComponent> {

        ApplicationComponent.NetworkScopeComponentImpl.TrustNetworkComponentImpl create(CallMappers callMappers);
    }
}
