/*
 * Immutable value holding an IPsec gateway, a device certificate and private key, a list of CA
 * certificates and a VpnConfig, with equality, hashing and text form built from all five fields.
 * Unlike ConnectionDetailsValue, it dereferences every field directly, so every field must be
 * non-null.
 */
package app.vpn6;

import app.state4.VpnConfig;

import java.util.List;

public final class VpnProfileData extends VpnProfile2 {
    public final String ipsecGateway;
    public final String deviceCertificate;
    public final String devicePrivateKey;
    public final List<String> caCertificates;
    public final VpnConfig config;

    public VpnProfileData(String ipsecGateway,
                   String deviceCertificate,
                   String devicePrivateKey,
                   List<String> caCertificates,
                   VpnConfig config) {
        this.ipsecGateway = ipsecGateway;
        this.deviceCertificate = deviceCertificate;
        this.devicePrivateKey = devicePrivateKey;
        // Stores the caller's list reference as given, so changes the caller makes to that list
        // show through this object.
        this.caCertificates = caCertificates;
        this.config = config;
    }

    public String getDeviceCertificate() {
        return this.deviceCertificate;
    }

    public String getIpsecGateway() {
        return ipsecGateway;
    }

    public String getDevicePrivateKey() {
        return devicePrivateKey;
    }

    public List<String> getCaCertificates() {
        return caCertificates;
    }

    public VpnConfig getConfig() {
        return config;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        // Accepts any VpnProfile2 and compares through its getters, so an equal profile need not
        // be a VpnProfileData.
        if (obj instanceof VpnProfile2) {
            VpnProfile2 that = (VpnProfile2) obj;
            // A null field in this object throws NullPointerException here; list equality is
            // element by element and in order, so the same certificates in a different order are
            // not equal.
            return this.ipsecGateway.equals(that.getIpsecGateway())
                    && this.deviceCertificate.equals(that.getDeviceCertificate())
                    && this.devicePrivateKey.equals(that.getDevicePrivateKey())
                    && this.caCertificates.equals(that.getCaCertificates())
                    && this.config.equals(that.getConfig());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the five field hashes in order with the factor 1000003, multiplying before each
        // XOR and wrapping on int overflow; it throws NullPointerException if any field is null.
        int h = 1000003 ^ this.ipsecGateway.hashCode();
        h *= 1000003;
        h ^= this.deviceCertificate.hashCode();
        h *= 1000003;
        h ^= this.devicePrivateKey.hashCode();
        h *= 1000003;
        // List hashing depends on element order, which matches the order-sensitive equals above.
        h ^= this.caCertificates.hashCode();
        h *= 1000003;
        h ^= this.config.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // The label reads VpnProfile rather than the class name, and every field's full string
        // form goes into the output.
        return "VpnProfile{" + "ipsecGateway=" + this.ipsecGateway + ", "
                + "deviceCertificate=" + this.deviceCertificate + ", "
                + "devicePrivateKey=" + this.devicePrivateKey + ", "
                + "caCertificates=" + this.caCertificates + ", "
                + "config=" + this.config + "}";
    }
}
