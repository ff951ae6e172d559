/*
 * Acts as one provider whose get result depends on the mode set at construction. Modes 0 and 3
 * build a string set factory, mode 1 a logging base, mode 2 the VPN permission notifier, and any
 * other mode a new named timer. Module must be of the type the chosen mode casts it to, or the
 * cast throws ClassCastException; a null module makes requireNonNull throw NullPointerException.
 */
package app.evsaza;

import app.theft.DalmeRoPermissions;
import feature.gate.ServiceScope;
import vpn.PermissionStateListenerRegistry;
import vpn.service.VpnPermissionStateNotifier;

import java.util.Objects;
import java.util.Timer;

public final class ServiceFactory implements app.info.Provider {
    public final int mode;
    public final Object module;

    public ServiceFactory(Object module, int i) {
        this.mode = i;
        this.module = module;
    }

    @Override
    public Object get() {
        int i = this.mode;
        Object module = this.module;
        switch (i) {
            // Here the inner switch always takes case 0, so module must be a EvsazaGuidHolder
            // and the factory argument is 1.
            case 0: {
                app.di.providers.StringSetFactory result;
                switch (i) {
                    case 0:
                        Objects.requireNonNull((app.evsaza.EvsazaGuidHolder) module);
                        result = new app.di.providers.StringSetFactory(1);
                        break;
                    default:
                        Objects.requireNonNull((com.peltara.plugin.scream.ScreamFactory) module);
                        result = new app.di.providers.StringSetFactory(2);
                        break;
                }
                return result;
            }
            case 1:
                Objects.requireNonNull((app.dns2.DnsCodec) module);
                return new app.retry.LoggingBase();
            case 2:
                Objects.requireNonNull((ServiceScope) module);
                // The notifier comes from a static provider; the module is only checked for null.
                PermissionStateListenerRegistry vpnPermissionStateNotifier = VpnPermissionStateNotifier.PROVIDER.obtain();
                app.finances.SharedUtils.checkProvidesNotNull(vpnPermissionStateNotifier);
                return vpnPermissionStateNotifier;
            // Because i is 3 here, the inner switch always takes its default branch, so module
            // must be a ScreamFactory and the factory argument is 2.
            case 3: {
                app.di.providers.StringSetFactory result;
                switch (i) {
                    case 0:
                        Objects.requireNonNull((app.evsaza.EvsazaGuidHolder) module);
                        result = new app.di.providers.StringSetFactory(1);
                        break;
                    default:
                        Objects.requireNonNull((com.peltara.plugin.scream.ScreamFactory) module);
                        result = new app.di.providers.StringSetFactory(2);
                        break;
                }
                return result;
            }
            default:
                Objects.requireNonNull((DalmeRoPermissions) module);
                // Each get call in this mode creates a new Timer, and with it a new background
                // thread named after the given string.
                return new Timer("theft_alert_timer");
        }
    }
}
