package app.obdaro;

import app.di.components.ServiceLocator;
import app.enums.EnumEntryList;

public enum ThreatType {
  WIFI_THREAT,
  VPN_THREAT;

  /**
   * Built once from values(), so declaration order fixes the entry order.
   */
  private static final EnumEntryList<ThreatType> ENTRIES = ServiceLocator.enumEntries(values());

  public static EnumEntryList<ThreatType> getEntries() {
    return ENTRIES;
  }
}
