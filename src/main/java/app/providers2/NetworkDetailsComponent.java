/*
 * Dependency-injection component contract for injecting a SuspiciousNetworkFragment. Its nested
 * factory, which is also a Provider of the component, builds the implementation from a
 * DistinguishedNameUtils instance.
 */
package app.providers2;

import com.att.mobilesecurity.application.ApplicationComponent;

import app.init2.Provider;
import app.legacy.SuspiciousNetworkFragment;
import contactlist.DistinguishedNameUtils;

public interface NetworkDetailsComponent {

    void inject(SuspiciousNetworkFragment suspiciousNetworkFragment);

    public interface NetworkDetailsComponentFactory extends Provider<NetworkDetailsComponent> {

        ApplicationComponent.NetworkScopeComponentImpl.NetworkDetailsComponentImpl create(DistinguishedNameUtils distinguishedNameUtils);
    }
}
