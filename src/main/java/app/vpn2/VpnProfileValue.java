/*
 * Base implementation of VpnProfile2 that holds the six profile values in final fields, rejects
 * null references at construction, and supplies value-based equals, hashCode and toString. Its
 * nested VpnProfileValueBuilder collects fields one at a time, as GeneratedVpnProfile's type
 * adapter does while reading JSON. Its build() turns them into a GeneratedVpnProfile or reports
 * every missing property at once.
 */
package app.vpn2;

import app.animation.Messages;
import app.animation.TypographyHelpers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data model representation of Vpn Profiles.
 */
public abstract class VpnProfileValue extends VpnProfile2 {
    public final String ipsecGateway;
    public final String deviceCertificate;
    public final String devicePrivateKey;
    public final List<String> caCertificates;
    public final List<String> excludedApps;
    public final long timestamp;

    /**
     * Null checks run in parameter order, so with several nulls the exception names the earliest,
     * ipsecGateway before deviceCertificate and so on; the lists are stored as given, not copied.
     */
    public VpnProfileValue(String ipsecGateway, String deviceCertificate, String devicePrivateKey,
            List<String> caCertificates, List<String> excludedApps, long timestamp) {
        if (ipsecGateway == null) {
            throw new NullPointerException("Null ipsecGateway");
        }
        this.ipsecGateway = ipsecGateway;
        if (deviceCertificate == null) {
            throw new NullPointerException("Null deviceCertificate");
        }
        this.deviceCertificate = deviceCertificate;
        if (devicePrivateKey == null) {
            throw new NullPointerException("Null devicePrivateKey");
        }
        this.devicePrivateKey = devicePrivateKey;
        if (caCertificates == null) {
            throw new NullPointerException("Null caCertificates");
        }
        this.caCertificates = caCertificates;
        if (excludedApps == null) {
            throw new NullPointerException("Null excludedApps");
        }
        this.excludedApps = excludedApps;
        this.timestamp = timestamp;
    }

    @Override
    @SerializedName("peerCaCertificates")
    public final List<String> getPeerCaCertificates() {
        return caCertificates;
    }

    @Override
    @SerializedName("deviceCertificate")
    public final String getDeviceCertificate() {
        return deviceCertificate;
    }

    @Override
    @SerializedName("devicePrivateKey")
    public final String getDevicePrivateKey() {
        return devicePrivateKey;
    }

    @Override
    @SerializedName("excludedApps")
    public final List<String> getExcludedApps() {
        return excludedApps;
    }

    @Override
    @SerializedName("ipsecGateway")
    public final String getIpsecGateway() {
        return ipsecGateway;
    }

    @Override
    @SerializedName("timestamp")
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any VpnProfile2 through its getters, so an instance can equal another
        // subclass holding the same values; lists compare by their own equals, timestamps by ==.
        if (o instanceof VpnProfile2) {
            VpnProfile2 other = (VpnProfile2) o;
            return ipsecGateway.equals(other.getIpsecGateway())
                    && deviceCertificate.equals(other.getDeviceCertificate())
                    && devicePrivateKey.equals(other.getDevicePrivateKey())
                    && caCertificates.equals(other.getPeerCaCertificates())
                    && excludedApps.equals(other.getExcludedApps())
                    && timestamp == other.getTimestamp();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is folded in by XOR and then multiplied by 1000003, starting from
        // ipsecGateway and following the same order equals checks them.
        int h = (((((ipsecGateway.hashCode() ^ 1000003) * 1000003 ^ deviceCertificate.hashCode()) * 1000003
                ^ devicePrivateKey.hashCode()) * 1000003 ^ caCertificates.hashCode()) * 1000003
                ^ excludedApps.hashCode()) * 1000003;
        // The 64-bit timestamp is folded by XORing its high half into its low half: for timestamp
        // 0x100000002 that is 1 ^ 0x100000002 = 0x100000003, and the int cast keeps 3.
        return (int) (timestamp >>> 32 ^ timestamp) ^ h;
    }

    @Override
    public final String toString() {
        return TypographyHelpers.appendAndBuild(new StringBuilder("Profile{ipsecGateway=").append(ipsecGateway)
                .append(", deviceCertificate=").append(deviceCertificate)
                .append(", devicePrivateKey=").append(devicePrivateKey)
                .append(", caCertificates=").append(caCertificates)
                .append(", excludedApps=").append(excludedApps)
                .append(", timestamp="), timestamp, "}");
    }

    /**
     * Mutable holder with no checks on assignment; fields may be set in any order and overwritten,
     * and nothing is validated until build().
     */
    public static final class VpnProfileValueBuilder extends VpnProfileBuilder {

        public String ipsecGateway;
        public String deviceCertificate;
        public String devicePrivateKey;
        public List<String> caCertificates;
        public List<String> excludedApps;
        public long timestamp;
        // bit 0 is set once the timestamp has been assigned
        public byte initBits;

        public VpnProfileValueBuilder() {}

        public final GeneratedVpnProfile build() {
            // Succeeds only when initBits equals exactly 1, meaning the timestamp was assigned,
            // and all five reference fields are set.
            if (initBits == 1 &&
                    ipsecGateway != null &&
                    deviceCertificate != null &&
                    devicePrivateKey != null &&
                    caCertificates != null &&
                    excludedApps != null) {
                return new GeneratedVpnProfile(
                        ipsecGateway,
                        deviceCertificate,
                        devicePrivateKey,
                        caCertificates,
                        excludedApps,
                        timestamp);
            }
            // Otherwise every missing property is listed, each prefixed by a space; a builder with
            // only ipsecGateway and timestamp set yields " deviceCertificate devicePrivateKey
            // caCertificates excludedApps".
            StringBuilder sb = new StringBuilder();

            if (ipsecGateway == null) {
                sb.append(" ipsecGateway");
            }
            if (deviceCertificate == null) {
                sb.append(" deviceCertificate");
            }

            if (devicePrivateKey == null) {
                sb.append(" devicePrivateKey");
            }

            if (caCertificates == null) {
                sb.append(" caCertificates");
            }

            if (excludedApps == null) {
                sb.append(" excludedApps");
            }

            // A timestamp of 0 looks the same as an unset one, so its absence is read from bit 0
            // of initBits instead.
            if ((initBits & (1L << 0)) == 0) {
                sb.append(" timestamp");
            }
            throw new IllegalStateException(Messages.join("Missing required properties:", sb));
        }
    }
}
