package com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac;

/**
 * The key that signs the categorization queries, as the safe-browsing service hands it out (JSON)
 * and the key store keeps it: its algorithm, its base64 value, its guid (the key id of the
 * authorization) and when it expires.
 */
public final class HmacKey {
    private String algorithm;
    private String value;
    private String guid;
    private long expirationTime;

    public String getAlgorithm() {
        return algorithm;
    }

    public String getValue() {
        return value;
    }

    public String getGuid() {
        return guid;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }
}
