/*
 * Immutable TLS section that holds three counters in final fields and gives them value-style
 * equals, hashCode and toString. The class is still abstract, so it is used through a subclass.
 */
package com.peltara.safebrowsingcore.internal;

import serialization.SerializedName;
import app.animation.TypographyHelpers;

public abstract class TlsStatsValue extends ScanStats.TlsStats {
    public final long tlsConnectionsInspected;
    public final long tlsHostnamesExtracted;
    public final long httpTlsConnectionsBlocked;

    public TlsStatsValue(
        long tlsConnectionsInspected,
        long tlsHostnamesExtracted,
        long httpTlsConnectionsBlocked) {
        this.tlsConnectionsInspected = tlsConnectionsInspected;
        this.tlsHostnamesExtracted = tlsHostnamesExtracted;
        this.httpTlsConnectionsBlocked = httpTlsConnectionsBlocked;
    }


    @Override
    @SerializedName("tls_connections_inspected")
    public final long getTlsConnectionsInspected() {
        return tlsConnectionsInspected;
    }

    @Override
    @SerializedName("tls_hostnames_extracted")
    public final long getTlsHostnamesExtracted() {
        return tlsHostnamesExtracted;
    }

    @Override
    @SerializedName("http_tls_connections_blocked")
    public final long getHttpTlsConnectionsBlocked() {
        return httpTlsConnectionsBlocked;
    }

    /**
     * Equal to any ScanStats.TlsStats, not only this class, whose three getters return the same
     * values; the other side is always read through its getters.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ScanStats.TlsStats) {
            ScanStats.TlsStats that = (ScanStats.TlsStats) o;
            return (this.tlsConnectionsInspected == that.getTlsConnectionsInspected())
                && (this.tlsHostnamesExtracted == that.getTlsHostnamesExtracted())
                && (this.httpTlsConnectionsBlocked == that.getHttpTlsConnectionsBlocked());
        }
        return false;
    }

    /**
     * Each field is folded by xoring its high and low 32 bits, and the compound ^= narrows the
     * result to int; h is multiplied by 1000003 before each field. Example: h starts at 1 and
     * becomes 1000003, and a first field of 5 makes it 1000003 ^ 5 = 1000006.
     */
    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (tlsConnectionsInspected >>> 32) ^ tlsConnectionsInspected;
        h *= 1000003;
        h ^= (tlsHostnamesExtracted >>> 32) ^ tlsHostnamesExtracted;
        h *= 1000003;
        h ^= (httpTlsConnectionsBlocked >>> 32) ^ httpTlsConnectionsBlocked;
        return h;
    }

    @Override
    public final String toString() {
        return TypographyHelpers.appendToString(new StringBuilder("TlsStats{")
            .append("tlsConnectionsInspected=").append(tlsConnectionsInspected).append(", ")
            .append("tlsHostnamesExtracted=").append(tlsHostnamesExtracted).append(", ")
            .append("httpTlsConnectionsBlocked="), httpTlsConnectionsBlocked, "}");
    }
}
