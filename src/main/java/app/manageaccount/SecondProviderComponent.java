/*
 * A second source of PasswordAccountViewModel next to ProviderComponent, whose nested factory
 * creates the second scoped component from a DnsCodec.
 */
package app.manageaccount;

import app.dns2.DnsCodec;
import app.init2.Provider;
import app.passwords.PasswordAccountViewModel;

import com.att.mobilesecurity.application.AppComponent;

public interface SecondProviderComponent {
    PasswordAccountViewModel getSecondProvider();

    public interface SecondProviderComponentFactory extends Provider<SecondProviderComponent> {
        AppComponent.ProviderComponentScope.SecondComponent create(DnsCodec dnsCodec);
    }
}
