/*
 * Immutable value for DNS inspection statistics: three counters plus the list of servers seen,
 * each exposed as a public final field and as an accessor with a snake_case serialized name.
 * Equality, hashing and the string form cover all four values, and the server list is compared
 * through its own equals.
 */
package com.peltara.safebrowsingcore.internal;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public abstract class DnsStats extends NetworkStatsSnapshot.DnsStats {

  public final long packetsInspected;
  public final long hostnamesExtracted;
  public final long queriesBlocked;
  public final List<DnsServer> servers;

  public DnsStats(long packetsInspected,
      long hostnamesExtracted,
      long queriesBlocked,
      List<DnsServer> servers) {
    this.packetsInspected = packetsInspected;
    this.hostnamesExtracted = hostnamesExtracted;
    this.queriesBlocked = queriesBlocked;
    // Servers is the only required reference, so equals, hashCode and toString can use it without
    // null checks; pass an empty list rather than null.
    if (servers == null) {
      throw new NullPointerException("Null servers");
    }
    this.servers = servers;
  }

  @Override
  @SerializedName("hostnames_extracted")
  public final long hostnamesExtracted() {
    return hostnamesExtracted;
  }

  @Override
  @SerializedName("packets_inspected")
  public final long packetsInspected() {
    return packetsInspected;
  }

  @Override
  @SerializedName("queries_blocked")
  public final long queriesBlocked() {
    return queriesBlocked;
  }

  @Override
  @SerializedName("servers")
  public final List<DnsServer> servers() {
    return servers;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any NetworkStatsSnapshot.DnsStats subclass, comparing counters by value and servers
    // by List.equals, so the order of servers matters.
    if (o instanceof NetworkStatsSnapshot.DnsStats) {
      NetworkStatsSnapshot.DnsStats that = (NetworkStatsSnapshot.DnsStats) o;
      return packetsInspected == that.packetsInspected()
          && hostnamesExtracted == that.hostnamesExtracted()
          && queriesBlocked == that.queriesBlocked()
          && servers.equals(that.servers());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    // Each step multiplies by 1000003 and XORs in the next field, so swapping two counter values
    // usually changes the hash.
    h *= 1000003;
    h ^= (int) ((packetsInspected >>> 32) ^ packetsInspected);
    h *= 1000003;
    h ^= (int) ((hostnamesExtracted >>> 32) ^ hostnamesExtracted);
    h *= 1000003;
    h ^= (int) ((queriesBlocked >>> 32) ^ queriesBlocked);
    h *= 1000003;
    h ^= servers.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "DnsStats{packetsInspected=" + packetsInspected + ", hostnamesExtracted="
        + hostnamesExtracted + ", queriesBlocked=" + queriesBlocked + ", servers=" + servers + "}";
  }
}
