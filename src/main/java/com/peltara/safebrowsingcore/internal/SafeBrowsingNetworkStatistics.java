/*
 * Immutable snapshot of network statistics between a start and an end time, grouping seven
 * per-category stats objects behind public final fields and accessors with snake_case serialized
 * names. Unlike DnsStats and Server, no component is required, so equality, hashing and the string
 * form each handle nulls field by field.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.annotations.SerializedName;

public abstract class SafeBrowsingNetworkStatistics extends NetworkStatsSnapshot {

  public final long startTime;
  public final long endTime;
  public final TcpStats tcpStats;
  public final UdpStats udpStats;
  public final FlowStats flowStats;
  public final HttpStats httpStats;
  public final TlsStats tlsStats;
  public final NetworkStatsSnapshot.DnsStats dnsStats;
  public final NetworkStatsSnapshot.DispatcherStats dispatcherStats;

  /**
   * No argument is checked, so any of the seven stats objects may be null and stays null in the
   * accessors.
   */
  public SafeBrowsingNetworkStatistics(long startTime,
      long endTime,
      TcpStats tcpStats,
      UdpStats udpStats,
      FlowStats flowStats,
      HttpStats httpStats,
      TlsStats tlsStats,
      NetworkStatsSnapshot.DnsStats dnsStats,
      NetworkStatsSnapshot.DispatcherStats dispatcherStats) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.tcpStats = tcpStats;
    this.udpStats = udpStats;
    this.flowStats = flowStats;
    this.httpStats = httpStats;
    this.tlsStats = tlsStats;
    this.dnsStats = dnsStats;
    this.dispatcherStats = dispatcherStats;
  }

  @Override
  @SerializedName("dispatcher_stats")
  public final NetworkStatsSnapshot.DispatcherStats dispatcherStats() {
    return dispatcherStats;
  }

  @Override
  @SerializedName("dns_stats")
  public final NetworkStatsSnapshot.DnsStats dnsStats() {
    return dnsStats;
  }

  @Override
  @SerializedName("end_time")
  public final long endTime() {
    return endTime;
  }

  @Override
  @SerializedName("flow_stats")
  public final FlowStats flowStats() {
    return flowStats;
  }

  @Override
  @SerializedName("http_stats")
  public final HttpStats httpStats() {
    return httpStats;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any NetworkStatsSnapshot and reads the other side only through its accessors, so a
    // different subclass with the same values is equal.
    if (o instanceof NetworkStatsSnapshot) {
      NetworkStatsSnapshot that = (NetworkStatsSnapshot) o;
      // Each object pair counts as equal when both are null or when this side's equals accepts the
      // other; a null here against a non-null value there is unequal.
      return startTime == that.startTime()
          && endTime == that.endTime()
          && (tcpStats == null ? that.tcpStats() == null : tcpStats.equals(that.tcpStats()))
          && (udpStats == null ? that.udpStats() == null : udpStats.equals(that.udpStats()))
          && (flowStats == null ? that.flowStats() == null : flowStats.equals(that.flowStats()))
          && (httpStats == null ? that.httpStats() == null : httpStats.equals(that.httpStats()))
          && (tlsStats == null ? that.tlsStats() == null : tlsStats.equals(that.tlsStats()))
          && (dnsStats == null ? that.dnsStats() == null : dnsStats.equals(that.dnsStats()))
          && (dispatcherStats == null ? that.dispatcherStats() == null
              : dispatcherStats.equals(that.dispatcherStats()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the nine fields in declaration order, multiplying by 1000003 before each XOR so that a
    // field's position changes the result.
    int h = 1;
    h *= 1000003;
    // The start and end times are folded from 64 to 32 bits by XORing their high and low halves.
    h ^= (int) ((startTime >>> 32) ^ startTime);
    h *= 1000003;
    h ^= (int) ((endTime >>> 32) ^ endTime);
    h *= 1000003;
    // A null component contributes 0, which matches equals treating two nulls as equal; for
    // example, when every component is null, only the two times affect the hash.
    h ^= (tcpStats == null) ? 0 : tcpStats.hashCode();
    h *= 1000003;
    h ^= (udpStats == null) ? 0 : udpStats.hashCode();
    h *= 1000003;
    h ^= (flowStats == null) ? 0 : flowStats.hashCode();
    h *= 1000003;
    h ^= (httpStats == null) ? 0 : httpStats.hashCode();
    h *= 1000003;
    h ^= (tlsStats == null) ? 0 : tlsStats.hashCode();
    h *= 1000003;
    h ^= (dnsStats == null) ? 0 : dnsStats.hashCode();
    h *= 1000003;
    h ^= (dispatcherStats == null) ? 0 : dispatcherStats.hashCode();
    return h;
  }

  @Override
  @SerializedName("start_time")
  public final long startTime() {
    return startTime;
  }

  @Override
  @SerializedName("tcp_stats")
  public final TcpStats tcpStats() {
    return tcpStats;
  }

  @Override
  @SerializedName("tls_stats")
  public final TlsStats tlsStats() {
    return tlsStats;
  }

  @Override
  @SerializedName("udp_stats")
  public final UdpStats udpStats() {
    return udpStats;
  }

  @Override
  public final String toString() {
    // Null components print as "null" through string concatenation rather than throwing.
    return "SafeBrowsingNetworkStatistics{startTime=" + startTime + ", endTime=" + endTime
        + ", tcpStats=" + tcpStats + ", udpStats=" + udpStats + ", flowStats=" + flowStats
        + ", httpStats=" + httpStats + ", tlsStats=" + tlsStats + ", dnsStats=" + dnsStats
        + ", dispatcherStats=" + dispatcherStats + "}";
  }
}
