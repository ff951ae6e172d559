/*
 * Dependency-injection component contract that injects a SuspiciousNetworkActivity and exposes
 * BuilderBindings through getNetworkState. Its nested factory, which is also a Provider of the
 * component, builds the implementation from a SuspiciousNetworkHost.
 */
package app.providers2;

import com.att.mobilesecurity.application.ApplicationComponent;
import com.att.mobilesecurity.ui.network.suspiciousvpn.SuspiciousNetworkActivity;

import app.init2.BuilderBindings;
import app.init2.Provider;

public interface SuspiciousNetworkComponent {
    BuilderBindings getNetworkState();

    void inject(SuspiciousNetworkActivity suspiciousNetworkActivity);

    public interface SuspiciousNetworkComponentFactory extends Provider<SuspiciousNetworkComponent> {

        ApplicationComponent.SuspiciousNetworkComponentImpl create(SuspiciousNetworkHost suspiciousNetworkHost);
    }
}
