/*
 * Declares disconnect, connection check, VpnConfig exclusion test, raw ArrayList of profiles, and
 * refresh.
 */
package com.peltara.plugin.att.vpn.embedded;

import app.state4.VpnConfig;

import java.util.ArrayList;

public interface VpnProfileStore {

    void disconnect();

    boolean isConnected();

    boolean isExcluded(VpnConfig config);

    ArrayList getProfiles();

    void refresh();
}
