/*
 * Immutable value for traffic on one DNS server endpoint: port, protocol code, and sent and
 * received packet counts, exposed as public final fields and as accessors with snake_case
 * serialized names. Equality and hashing use all four values.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.annotations.SerializedName;

public abstract class EndpointStats extends NetworkStatsSnapshot.DnsStats.DnsServer.DnsServerEndpointStats {

  public final int port;
  /**
   * Stored as a plain int with no range check, so any port or protocol number is accepted as
   * given.
   */
  public final int protocol;
  public final long packetsSent;
  public final long packetsReceived;

  public EndpointStats(int port,
      int protocol,
      long packetsSent,
      long packetsReceived) {
    this.port = port;
    this.protocol = protocol;
    this.packetsSent = packetsSent;
    this.packetsReceived = packetsReceived;
  }

  @Override
  @SerializedName("packets_received")
  public final long packetsReceived() {
    return packetsReceived;
  }

  @Override
  @SerializedName("packets_sent")
  public final long packetsSent() {
    return packetsSent;
  }

  @Override
  @SerializedName("port")
  public final int port() {
    return port;
  }

  @Override
  @SerializedName("protocol")
  public final int protocol() {
    return protocol;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any DnsServerEndpointStats implementation through its accessors, so instances of
    // different subclasses with the same four values are equal.
    if (o instanceof NetworkStatsSnapshot.DnsStats.DnsServer.DnsServerEndpointStats) {
      NetworkStatsSnapshot.DnsStats.DnsServer.DnsServerEndpointStats that =
          (NetworkStatsSnapshot.DnsStats.DnsServer.DnsServerEndpointStats) o;
      return port == that.port()
          && protocol == that.protocol()
          && packetsSent == that.packetsSent()
          && packetsReceived == that.packetsReceived();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    // The int fields are XORed in directly, while the two longs below are first folded to 32 bits
    // by XORing their halves.
    h ^= port;
    h *= 1000003;
    h ^= protocol;
    h *= 1000003;
    h ^= (int) ((packetsSent >>> 32) ^ packetsSent);
    h *= 1000003;
    h ^= (int) ((packetsReceived >>> 32) ^ packetsReceived);
    return h;
  }

  @Override
  public final String toString() {
    return "EndpointStats{port=" + port + ", protocol=" + protocol + ", packetsSent=" + packetsSent
        + ", packetsReceived=" + packetsReceived + "}";
  }
}
