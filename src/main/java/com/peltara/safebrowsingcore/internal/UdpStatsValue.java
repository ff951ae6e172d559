/*
 * Immutable UDP section that holds thirteen counters in final fields and returns them through
 * final getters carrying the same serialized names as ScanStats.UdpStats. equals, hashCode and
 * toString each go through the fields in declaration order. A field added to the class therefore
 * has to be added to the constructor, its getter and all three methods to keep them in step.
 */
package com.peltara.safebrowsingcore.internal;

import serialization.SerializedName;
import app.animation.TypographyHelpers;

public abstract class UdpStatsValue extends ScanStats.UdpStats {
    /**
     * Set once by the constructor and never changed afterwards.
     */
    public final long packetsIntercepted;
    public final long icmpUnreachSent;
    public final long datagramsSent;
    public final long datagramsReceived;
    public final long forwardSendError;
    public final long forwardRecvErrorRecoverable;
    public final long forwardRecvError;
    public final long bytesSentForward;
    public final long bytesReceivedForward;
    public final long unreachableNetwork;
    public final long unreachableHost;
    public final long unreachableProtocol;
    public final long unreachablePort;

    /**
     * Parameters are assigned in order. Because all thirteen are long, swapping two arguments at a
     * call site still compiles.
     */
    public UdpStatsValue(
        long packetsIntercepted,
        long icmpUnreachSent,
        long datagramsSent,
        long datagramsReceived,
        long forwardSendError,
        long forwardRecvErrorRecoverable,
        long forwardRecvError,
        long bytesSentForward,
        long bytesReceivedForward,
        long unreachableNetwork,
        long unreachableHost,
        long unreachableProtocol,
        long unreachablePort) {
        this.packetsIntercepted = packetsIntercepted;
        this.icmpUnreachSent = icmpUnreachSent;
        this.datagramsSent = datagramsSent;
        this.datagramsReceived = datagramsReceived;
        this.forwardSendError = forwardSendError;
        this.forwardRecvErrorRecoverable = forwardRecvErrorRecoverable;
        this.forwardRecvError = forwardRecvError;
        this.bytesSentForward = bytesSentForward;
        this.bytesReceivedForward = bytesReceivedForward;
        this.unreachableNetwork = unreachableNetwork;
        this.unreachableHost = unreachableHost;
        this.unreachableProtocol = unreachableProtocol;
        this.unreachablePort = unreachablePort;
    }

    @Override
    @SerializedName("packets_intercepted")
    public final long getPacketsIntercepted() {
        return packetsIntercepted;
    }

    @Override
    @SerializedName("icmp_unreach_sent")
    public final long getIcmpUnreachSent() {
        return icmpUnreachSent;
    }

    @Override
    @SerializedName("datagrams_sent")
    public final long getDatagramsSent() {
        return datagramsSent;
    }

    @Override
    @SerializedName("datagrams_received")
    public final long getDatagramsReceived() {
        return datagramsReceived;
    }

    @Override
    @SerializedName("forward_send_error")
    public final long getForwardSendError() {
        return forwardSendError;
    }

    @Override
    @SerializedName("forward_recv_error_recoverable")
    public final long getForwardRecvErrorRecoverable() {
        return forwardRecvErrorRecoverable;
    }

    @Override
    @SerializedName("forward_recv_error")
    public final long getForwardRecvError() {
        return forwardRecvError;
    }

    @Override
    @SerializedName("bytes_sent_forward")
    public final long getBytesSentForward() {
        return bytesSentForward;
    }

    @Override
    @SerializedName("bytes_received_forward")
    public final long getBytesReceivedForward() {
        return bytesReceivedForward;
    }

    @Override
    @SerializedName("unreachable_network")
    public final long getUnreachableNetwork() {
        return unreachableNetwork;
    }

    @Override
    @SerializedName("unreachable_host")
    public final long getUnreachableHost() {
        return unreachableHost;
    }

    @Override
    @SerializedName("unreachable_protocol")
    public final long getUnreachableProtocol() {
        return unreachableProtocol;
    }

    @Override
    @SerializedName("unreachable_port")
    public final long getUnreachablePort() {
        return unreachablePort;
    }

    /**
     * Equal to any ScanStats.UdpStats whose thirteen getters match these fields; the && chain
     * stops at the first counter that differs.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ScanStats.UdpStats) {
            ScanStats.UdpStats that = (ScanStats.UdpStats) o;
            return (this.packetsIntercepted == that.getPacketsIntercepted())
                && (this.icmpUnreachSent == that.getIcmpUnreachSent())
                && (this.datagramsSent == that.getDatagramsSent())
                && (this.datagramsReceived == that.getDatagramsReceived())
                && (this.forwardSendError == that.getForwardSendError())
                && (this.forwardRecvErrorRecoverable == that.getForwardRecvErrorRecoverable())
                && (this.forwardRecvError == that.getForwardRecvError())
                && (this.bytesSentForward == that.getBytesSentForward())
                && (this.bytesReceivedForward == that.getBytesReceivedForward())
                && (this.unreachableNetwork == that.getUnreachableNetwork())
                && (this.unreachableHost == that.getUnreachableHost())
                && (this.unreachableProtocol == that.getUnreachableProtocol())
                && (this.unreachablePort == that.getUnreachablePort());
        }
        return false;
    }

    /**
     * Each of the thirteen fields is mixed in by multiplying h by 1000003 and then xoring in the
     * field's high 32 bits folded onto its low 32 bits, narrowed to int. Example: with
     * packetsIntercepted 5, h goes from 1 to 1000003 to 1000006 before the next field is mixed in.
     */
    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (packetsIntercepted >>> 32) ^ packetsIntercepted;
        h *= 1000003;
        h ^= (icmpUnreachSent >>> 32) ^ icmpUnreachSent;
        h *= 1000003;
        h ^= (datagramsSent >>> 32) ^ datagramsSent;
        h *= 1000003;
        h ^= (datagramsReceived >>> 32) ^ datagramsReceived;
        h *= 1000003;
        h ^= (forwardSendError >>> 32) ^ forwardSendError;
        h *= 1000003;
        h ^= (forwardRecvErrorRecoverable >>> 32) ^ forwardRecvErrorRecoverable;
        h *= 1000003;
        h ^= (forwardRecvError >>> 32) ^ forwardRecvError;
        h *= 1000003;
        h ^= (bytesSentForward >>> 32) ^ bytesSentForward;
        h *= 1000003;
        h ^= (bytesReceivedForward >>> 32) ^ bytesReceivedForward;
        h *= 1000003;
        h ^= (unreachableNetwork >>> 32) ^ unreachableNetwork;
        h *= 1000003;
        h ^= (unreachableHost >>> 32) ^ unreachableHost;
        h *= 1000003;
        h ^= (unreachableProtocol >>> 32) ^ unreachableProtocol;
        h *= 1000003;
        h ^= (unreachablePort >>> 32) ^ unreachablePort;
        return h;
    }

    /**
     * Produces "UdpStats{packetsIntercepted=..., ...}". The first twelve fields are appended
     * directly, and the last field's value is passed with the closing brace to
     * TypographyHelpers.appendToString.
     */
    @Override
    public final String toString() {
        return TypographyHelpers.appendToString(new StringBuilder("UdpStats{")
            .append("packetsIntercepted=").append(packetsIntercepted).append(", ")
            .append("icmpUnreachSent=").append(icmpUnreachSent).append(", ")
            .append("datagramsSent=").append(datagramsSent).append(", ")
            .append("datagramsReceived=").append(datagramsReceived).append(", ")
            .append("forwardSendError=").append(forwardSendError).append(", ")
            .append("forwardRecvErrorRecoverable=").append(forwardRecvErrorRecoverable).append(", ")
            .append("forwardRecvError=").append(forwardRecvError).append(", ")
            .append("bytesSentForward=").append(bytesSentForward).append(", ")
            .append("bytesReceivedForward=").append(bytesReceivedForward).append(", ")
            .append("unreachableNetwork=").append(unreachableNetwork).append(", ")
            .append("unreachableHost=").append(unreachableHost).append(", ")
            .append("unreachableProtocol=").append(unreachableProtocol).append(", ")
            .append("unreachablePort="), unreachablePort, "}");
    }
}
