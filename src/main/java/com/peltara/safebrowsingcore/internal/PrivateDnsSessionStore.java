/*
 * Keeps a growing history of private DNS modes in the private "SafeBrowsing" shared preferences,
 * under the key PrivateDnsSessions. Each recordSession call appends one entry. For example, with
 * "OFF&_" stored, recording STRICT with server name "srv" stores "OFF&_,STRICT&srv". The
 * preferences and the network monitor both come from the CopyServiceProvider in ServiceLocator,
 * which must be registered before construction.
 */
package com.peltara.safebrowsingcore.internal;

import android.content.Context;
import android.content.SharedPreferences;

import copy.CopyServiceProvider;
import app.di.components.ServiceLocator;
import dns.DnsResolver;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.safebrowsing5.SafeBrowsingHandle;

import com.peltara.shaded.slf4j.Logger;

/**
 * Tracks private DNS sessions.
 */
public final class PrivateDnsSessionStore implements SafeBrowsingHandle {

    public static final Logger LOG;

    public final SharedPreferences preferences;
    public final DnsResolver networkStateProvider;

    static {
        int logLevel = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(PrivateDnsSessionStore.class.getName());
    }

    public PrivateDnsSessionStore() {
        this.preferences
            = ServiceLocator.get(CopyServiceProvider.class).application().getSharedPreferences("SafeBrowsing", Context.MODE_PRIVATE);

        this.networkStateProvider = ServiceLocator.get(CopyServiceProvider.class).getNetworkMonitor();
    }

    /**
     * Appends a session to the comma separated series kept in the preferences.
     * Each entry is the mode name, an ampersand and, in strict mode, the private DNS
     * server name; otherwise an underscore.
     */
    public final void recordSession(DnsResolver.PrivateDnsMode dnsMode) {
        String sessions = preferences.getString("PrivateDnsSessions", "");
        String dnsServerName;
        StringBuilder report = new StringBuilder();
        // No comma is added for a missing or empty history, so the first entry has no leading
        // separator.
        if ((sessions != null) && !sessions.isEmpty()) {
            report.append(sessions);
            report.append(",");
        }
        report.append(dnsMode.name()).append("&");
        if (dnsMode == DnsResolver.PrivateDnsMode.STRICT) {
            dnsServerName = networkStateProvider.getPrivateDnsServerName();
            // An empty server name becomes "_", so every entry keeps the mode&value form.
            if (dnsServerName.isEmpty()) dnsServerName = "_";
            report.append(dnsServerName);
        } else {
            report.append("_");
        }
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting a failure to the caller.
        preferences.edit().putString("PrivateDnsSessions", report.toString()).apply();
    }
}
