/*
 * Lists two threat kinds and exposes them through one cached EnumEntryList built from values().
 */
package app.obdaro;

import app.enums.EnumEntryList;

public enum ThreatType {
  WIFI_THREAT,
  VPN_THREAT;

  private static final EnumEntryList<ThreatType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static EnumEntryList<ThreatType> getEntries() {
    return ENTRIES;
  }
}
