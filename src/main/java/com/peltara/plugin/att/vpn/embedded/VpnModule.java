/*
 * Empty module class; VpnConnectionFactory and VpnServiceFactory each keep an instance.
 */
package com.peltara.plugin.att.vpn.embedded;

public final class VpnModule {

    public VpnModule() {
    }
}
