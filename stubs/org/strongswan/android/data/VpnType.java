package org.strongswan.android.data;

import java.util.EnumSet;

/**
 * Stand-in for strongSwan's VPN types (the strongSwan client library is not served by any
 * registry): the IKEv2 types that the AT&T VPN SDK builds profiles with, and their features.
 */
public enum VpnType {
    IKEV2_EAP(EnumSet.of(VpnTypeFeature.USER_PASS)),
    IKEV2_CERT(EnumSet.of(VpnTypeFeature.CERTIFICATE));

    public enum VpnTypeFeature {
        CERTIFICATE,
        USER_PASS
    }

    private final EnumSet<VpnTypeFeature> features;

    VpnType(EnumSet<VpnTypeFeature> features) {
        this.features = features;
    }

    public boolean has(VpnTypeFeature feature) {
        return features.contains(feature);
    }
}
