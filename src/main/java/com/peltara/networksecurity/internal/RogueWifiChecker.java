/*
 * Checks the current wifi connection against rogue network patterns and records the result on the
 * shared state object. checkRogueWifi gathers the DHCP server host, BSSID and SSID, and turns any
 * missing value into an empty string. It tests each value against its own pattern list from
 * PinningRules. It then passes the set of matching properties to the state before saving the host
 * under the state's lock.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.peltara.briletro.enums.AnomalousProperties;
import com.peltara.shaded.slf4j.Logger;

import java.util.HashSet;

import com.peltara.shaded.slf4j.LoggerFactory;
import network.pinning.EndpointType;
import network.pinning.PinningRules;
import network.probing.DhcpServerResolver;
import network.wifi.RogueWifiMatcher;

/** Checks for various rogue wifi network properties */
public final class RogueWifiChecker {

    public static final Logger log = LoggerFactory.getLogger(RogueWifiChecker.class.getName());

    public final Job2 state;
    public final PinningRules patterns;
    public final DhcpServerResolver hostnameResolver;
    public final RogueWifiMatcher matcher;

    public RogueWifiChecker(Job2 state, PinningRules patterns,
                            DhcpServerResolver hostnameResolver, RogueWifiMatcher matcher) {
        this.state = state;
        this.patterns = patterns;
        this.hostnameResolver = hostnameResolver;
        this.matcher = matcher;
    }

    public static final class ContextHolder {
        public ContextHolder(Context context) {
        }
    }

    public final void checkRogueWifi() {
        String bssid = null;
        String ssid = null;
        String apHost;
        try {
            // Any exception from the DHCP lookup is logged and treated like a missing host, so the
            // BSSID and SSID checks still run.
            apHost = hostnameResolver.getDhcpServerHost();
        } catch (Exception e) {
            DhcpServerResolver.log.error("Unable to get hostname", e);
            apHost = null;
        }
        WifiInfo wifiInfo = hostnameResolver.wifiInfoProvider.getWiFiConnectionInfo();
        if (wifiInfo != null) {
            bssid = wifiInfo.getBSSID();
            ssid = wifiInfo.getSSID();
        }
        // Nulls become empty strings here, so RogueWifiMatcher.matches is never handed a null and
        // a missing value is matched as the empty string.
        if (ssid == null) {
            ssid = "";
        }
        if (bssid == null) {
            bssid = "";
        }
        if (apHost == null) {
            apHost = "";
        }

        Logger matcherLog = matcher.log;
        // A set holds each property at most once. It is passed on even when empty, so the state
        // receives the outcome of every check, not only hits.
        HashSet<AnomalousProperties> anomalousProperties = new HashSet<>();
        if (RogueWifiMatcher.matches(bssid, patterns.bssidPatterns)) {
            anomalousProperties.add(AnomalousProperties.WIFI_BSSID);
        }
        // The SSID is compared without its surrounding quotes
        String unquotedSsid = ssid.startsWith("\"") && ssid.endsWith("\"")
                ? androidx.activity.l_2.h(ssid, 1, 1)
                : ssid;
        if (RogueWifiMatcher.matches(unquotedSsid, patterns.ssidPatterns)) {
            anomalousProperties.add(AnomalousProperties.WIFI_SSID);
        }
        if (RogueWifiMatcher.matches(apHost, patterns.apHostPatterns)) {
            anomalousProperties.add(AnomalousProperties.WIFI_AP_HOST);
        }
        if (!anomalousProperties.isEmpty()) {
            matcherLog.info("RogueWifi anomalous properties: {}", anomalousProperties);
        }

        state.updateAnomalousProperties(EndpointType.LOOKOUT,
                anomalousProperties);
        // apHost is stored after the properties update and under state.lock; after a failed lookup
        // the stored value is the empty string.
        synchronized (state.lock) {
            state.apHost = apHost;
        }
    }
}
