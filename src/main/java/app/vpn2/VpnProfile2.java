/*
 * Abstract VPN profile exposing gateway, certificates, private key, excluded apps and timestamp
 * through getters, and converting itself into the VpnProfileData model.
 */
package app.vpn2;

import app.state4.VpnConfig;
import app.vpn6.VpnProfileData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data model representation of Vpn Profiles.
 */
public abstract class VpnProfile2 {

    /**
     * The CA certificates of the peer
     */
    @SerializedName("peerCaCertificates")
    public abstract List<String> getPeerCaCertificates();

    /**
     * The device's client certificate
     */
    @SerializedName("deviceCertificate")
    public abstract String getDeviceCertificate();

    /**
     * The private key for the device certificate
     */
    @SerializedName("devicePrivateKey")
    public abstract String getDevicePrivateKey();

    /**
     * List of excluded app package ids
     */
    @SerializedName("excludedApps")
    public abstract List<String> getExcludedApps();

    /**
     * The ipsec gateway address
     */
    @SerializedName("ipsecGateway")
    public abstract String getIpsecGateway();

    @SerializedName("timestamp")
    public abstract long getTimestamp();

    /**
     * Works only through the getters. VpnConfig is built first from excluded apps and timestamp
     * without a null check. Gateway, CA certificates, device certificate and private key are then
     * checked in that order, and the first null throws NullPointerException naming it.
     */
    public final VpnProfileData toProfileModel() {
        VpnConfig vpnConfig = new VpnConfig(getExcludedApps(), getTimestamp());
        String ipsecGateway = getIpsecGateway();
        // For VpnProfileValue subclasses these checks cannot fire, since that constructor already
        // rejected nulls and its getters are final.
        if (ipsecGateway == null) {
            throw new NullPointerException("Null ipsecGateway");
        }
        List<String> caCertificates = getPeerCaCertificates();
        if (caCertificates == null) {
            throw new NullPointerException("Null caCertificates");
        }
        String deviceCertificate = getDeviceCertificate();
        if (deviceCertificate == null) {
            throw new NullPointerException("Null deviceCertificate");
        }
        String devicePrivateKey = getDevicePrivateKey();
        if (devicePrivateKey == null) {
            throw new NullPointerException("Null devicePrivateKey");
        }
        return new VpnProfileData(ipsecGateway, deviceCertificate, devicePrivateKey, caCertificates, vpnConfig);
    }


    /**
     * Builder for VpnProfile2
     */
    public abstract static class VpnProfileBuilder {}
}
