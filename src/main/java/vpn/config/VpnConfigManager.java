/*
 * A component that gives access to the vpn config service.
 */
package vpn.config;

import components.Component;

public abstract interface VpnConfigManager extends Component
{
    public abstract VpnConfigService getVpnConfigService();
}
