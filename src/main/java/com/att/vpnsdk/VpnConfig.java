/*
 * Plain settings that buildProfile copies into a VPN profile.
 */
package com.att.vpnsdk;

public final class VpnConfig {
    public byte[] certBytes;
    public String gateway;
    public long id;
    public String name;
    public String pkcsPassword;
    public IkeAuthType vpnType;
}
