/*
 * Declares read access to a VPN profile's IPsec gateway, device certificate, device private key,
 * CA certificate list and VpnConfig.
 */
package app.vpn6;

import app.state4.VpnConfig;

import java.util.List;

public abstract class VpnProfile2 {

    public abstract String getIpsecGateway();

    public abstract String getDeviceCertificate();

    public abstract String getDevicePrivateKey();

    public abstract List<String> getCaCertificates();

    public abstract VpnConfig getConfig();
}
