/*
 * Orders SSID entries by their stored timestamp, oldest first; a null entry or missing timestamp
 * sorts before any non-null one.
 */
package com.att.mobilesecurity.ui.network.wifi_security.wifi_ssid_store

import network.NetworkSafety

internal class SsidTimestampComparator : Comparator<Pair<String, Pair<NetworkSafety, Long>>> {
    override fun compare(o1: Pair<String, Pair<NetworkSafety, Long>>?, o2: Pair<String, Pair<NetworkSafety, Long>>?): Int {
        return compareValues(o1?.second?.second, o2?.second?.second)
    }
}
