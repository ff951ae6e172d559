/*
 * Declares access to a region's WifiScan server list and its country code.
 */
package app.vpn2;

import app.vpn6.WifiScan;

import java.util.List;

public interface VpnRegionInfo {
    List<WifiScan> getServers();
    String getCountryCode();
}
