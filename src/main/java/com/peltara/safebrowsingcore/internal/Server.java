/*
 * Immutable DNS server entry: an address plus per-endpoint statistics, both required, with value
 * equality, hashing and a string form over the two.
 */
package com.peltara.safebrowsingcore.internal;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public abstract class Server extends NetworkStatsSnapshot.DnsStats.DnsServer {

  public final String address;
  public final List<DnsServerEndpointStats> endpointStats;

  public Server(String address, List<DnsServerEndpointStats> endpointStats) {
    // Both references are rejected here when null, so equals, hashCode and toString below
    // dereference them without checks.
    if (address == null) {
      throw new NullPointerException("Null address");
    }
    this.address = address;
    if (endpointStats == null) {
      throw new NullPointerException("Null endpointStats");
    }
    this.endpointStats = endpointStats;
  }

  @Override
  @SerializedName("address")
  public final String address() {
    return address;
  }

  @Override
  @SerializedName("endpoint_stats")
  public final List<DnsServerEndpointStats> endpointStats() {
    return endpointStats;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any DnsServer implementation by address string, then by the endpoint list,
    // which List.equals compares element by element in order.
    if (o instanceof NetworkStatsSnapshot.DnsStats.DnsServer) {
      NetworkStatsSnapshot.DnsStats.DnsServer that = (NetworkStatsSnapshot.DnsStats.DnsServer) o;
      return address.equals(that.address())
          && endpointStats.equals(that.endpointStats());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    // The hash starts at 1 and mixes in the address, then the list, each after multiplying by
    // 1000003.
    h ^= address.hashCode();
    h *= 1000003;
    h ^= endpointStats.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "Server{address=" + address + ", endpointStats=" + endpointStats + "}";
  }
}
