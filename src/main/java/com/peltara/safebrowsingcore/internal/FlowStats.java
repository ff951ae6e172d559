/*
 * Holds one immutable set of ten flow counters (TCP and UDP flows created, peak concurrency,
 * timeouts and port blocks, plus tunnel byte totals) and exposes them through the getters of
 * NetworkStatsSnapshot.FlowStats. Values enter only through the constructor and sit in public
 * final fields, so a snapshot cannot change after it is built and its hash is fixed. toString,
 * equals and hashCode walk the same ten counters in the same order. equals reads the other object
 * only through its getters, so it can match any implementation of the parent type.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.annotations.SerializedName;

public abstract class FlowStats extends NetworkStatsSnapshot.FlowStats
{
    public final long tcpFlowsCreated;
    public final long udpFlowsCreated;
    public final long maxConcurrentTcpFlows;
    public final long maxConcurrentUdpFlows;
    public final long tcpFlowsTimedOut;
    public final long udpFlowsTimedOut;
    public final long bytesSentTunnel;
    public final long bytesReceivedTunnel;
    public final long udpFlowsPortBlocked;
    public final long tcpFlowsPortBlocked;

    /**
     * The ten parameters are all long and bound purely by position, so a caller that swaps two
     * arguments still compiles and silently stores counts under the wrong names; call sites must
     * follow this order exactly.
     */
    public FlowStats
            (
                long tcpFlowsCreated, long udpFlowsCreated, long maxConcurrentTcpFlows,
                long maxConcurrentUdpFlows, long tcpFlowsTimedOut, long udpFlowsTimedOut,
                long bytesSentTunnel, long bytesReceivedTunnel, long udpFlowsPortBlocked,
                long tcpFlowsPortBlocked
            )
    {
        this.tcpFlowsCreated = tcpFlowsCreated;
        this.udpFlowsCreated = udpFlowsCreated;
        this.maxConcurrentTcpFlows = maxConcurrentTcpFlows;
        this.maxConcurrentUdpFlows = maxConcurrentUdpFlows;
        this.tcpFlowsTimedOut = tcpFlowsTimedOut;
        this.udpFlowsTimedOut = udpFlowsTimedOut;
        this.bytesSentTunnel = bytesSentTunnel;
        this.bytesReceivedTunnel = bytesReceivedTunnel;
        this.udpFlowsPortBlocked = udpFlowsPortBlocked;
        this.tcpFlowsPortBlocked = tcpFlowsPortBlocked;
    }

    /**
     * Each getter is a final override returning its field unchanged, so for two instances of this
     * class the field reads in equals and the getter reads on the other side see the same values;
     * the annotation gives the snake_case key for each counter.
     */
    @Override @SerializedName("tcp_flows_created")
    public final long getTcpFlowsCreated() { return tcpFlowsCreated; }

    @Override @SerializedName("udp_flows_created")
    public final long getUdpFlowsCreated() { return udpFlowsCreated; }

    @Override @SerializedName("max_concurrent_tcp_flows")
    public final long getMaxConcurrentTcpFlows() { return maxConcurrentTcpFlows; }

    @Override @SerializedName("max_concurrent_udp_flows")
    public final long getMaxConcurrentUdpFlows() { return maxConcurrentUdpFlows; }

    @Override @SerializedName("tcp_flows_timed_out")
    public final long getTcpFlowsTimedOut() { return tcpFlowsTimedOut; }

    @Override @SerializedName("udp_flows_timed_out")
    public final long getUdpFlowsTimedOut() { return udpFlowsTimedOut; }

    @Override @SerializedName("bytes_sent_tunnel")
    public final long getBytesSentTunnel() { return bytesSentTunnel; }

    @Override @SerializedName("bytes_received_tunnel")
    public final long getBytesReceivedTunnel() { return bytesReceivedTunnel; }

    @Override @SerializedName("udp_flows_port_blocked")
    public final long getUdpFlowsPortBlocked() { return udpFlowsPortBlocked; }

    @Override @SerializedName("tcp_flows_port_blocked")
    public final long getTcpFlowsPortBlocked() { return tcpFlowsPortBlocked; }

    @Override
    public final String toString()
    {
        return "FlowStats{" +
               "tcpFlowsCreated=" + tcpFlowsCreated +
               ", udpFlowsCreated=" + udpFlowsCreated +
               ", maxConcurrentTcpFlows=" + maxConcurrentTcpFlows +
               ", maxConcurrentUdpFlows=" + maxConcurrentUdpFlows +
               ", tcpFlowsTimedOut=" + tcpFlowsTimedOut +
               ", udpFlowsTimedOut=" + udpFlowsTimedOut +
               ", bytesSentTunnel=" + bytesSentTunnel +
               ", bytesReceivedTunnel=" + bytesReceivedTunnel +
               ", udpFlowsPortBlocked=" + udpFlowsPortBlocked +
               ", tcpFlowsPortBlocked=" + tcpFlowsPortBlocked +
               "}";
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        // Any object of the parent type qualifies, not only this class, so another implementation
        // reporting the same ten getter values counts as equal; the && chain stops at the first
        // counter that differs.
        if (o instanceof NetworkStatsSnapshot.FlowStats)
        {
            NetworkStatsSnapshot.FlowStats that = (NetworkStatsSnapshot.FlowStats) o;
            return
                    (this.tcpFlowsCreated == that.getTcpFlowsCreated()) &&
                    (this.udpFlowsCreated == that.getUdpFlowsCreated()) &&
                    (this.maxConcurrentTcpFlows == that.getMaxConcurrentTcpFlows()) &&
                    (this.maxConcurrentUdpFlows == that.getMaxConcurrentUdpFlows()) &&
                    (this.tcpFlowsTimedOut == that.getTcpFlowsTimedOut()) &&
                    (this.udpFlowsTimedOut == that.getUdpFlowsTimedOut()) &&
                    (this.bytesSentTunnel == that.getBytesSentTunnel()) &&
                    (this.bytesReceivedTunnel == that.getBytesReceivedTunnel()) &&
                    (this.udpFlowsPortBlocked == that.getUdpFlowsPortBlocked()) &&
                    (this.tcpFlowsPortBlocked == that.getTcpFlowsPortBlocked());
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Each step multiplies the running int by 1000003 and then XORs in one counter folded to
        // 32 bits; because the multiply precedes every field, the result depends on position, so
        // swapping the values of two counters normally changes the hash.
        int h = 1;
        h *= 1000003;
        // The fold XORs the high half of the long onto its low half, and the compound assignment
        // keeps only the low 32 bits: a counter of 2^32 folds to 2^32 + 1, which narrows to 1.
        h ^= (tcpFlowsCreated ^ (tcpFlowsCreated >>> 32));
        h *= 1000003;
        h ^= (udpFlowsCreated ^ (udpFlowsCreated >>> 32));
        h *= 1000003;
        h ^= (maxConcurrentTcpFlows ^ (maxConcurrentTcpFlows >>> 32));
        h *= 1000003;
        h ^= (maxConcurrentUdpFlows ^ (maxConcurrentUdpFlows >>> 32));
        h *= 1000003;
        h ^= (tcpFlowsTimedOut ^ (tcpFlowsTimedOut >>> 32));
        h *= 1000003;
        h ^= (udpFlowsTimedOut ^ (udpFlowsTimedOut >>> 32));
        h *= 1000003;
        h ^= (bytesSentTunnel ^ (bytesSentTunnel >>> 32));
        h *= 1000003;
        h ^= (bytesReceivedTunnel ^ (bytesReceivedTunnel >>> 32));
        h *= 1000003;
        h ^= (udpFlowsPortBlocked ^ (udpFlowsPortBlocked >>> 32));
        h *= 1000003;
        h ^= (tcpFlowsPortBlocked ^ (tcpFlowsPortBlocked >>> 32));
        return h;
    }
}
