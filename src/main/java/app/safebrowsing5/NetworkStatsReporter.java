/*
 * Adds private DNS sessions read from stored preferences to a DNSStats message. Below API level
 * 28, the input is returned unchanged. Otherwise the PrivateDnsSessions string is split into
 * comma-separated mode&server entries and parsed into mode and server pairs. Each mode is mapped
 * to a PrivateDnsSetting, and consecutive duplicates are dropped. The result is set as the session
 * list on a builder seeded from the input.
 */
package app.safebrowsing5;

import android.util.Pair;

import com.peltara.net.LuciInterface;
import com.peltara.net.LuciInterfaceFactory;
import com.peltara.safebrowsingcore.internal.PrivateDnsSessionStore;
import com.peltara.shaded.slf4j.Logger;

import app.device2.SdkVersion;

import java.util.ArrayList;

import metrics.SafeBrowsingNetworkStats;

import network.DnsResolver;

public final class NetworkStatsReporter {
    public static final Logger LOGGER;
    public final LuciInterface luciInterface;
    /**
     * Declared as SafeBrowsingHandle, and addPrivateDnsSessions casts it back to
     * PrivateDnsSessionStore to read its preferences.
     */
    public final SafeBrowsingHandle settings;
    public final SdkVersion stats;

    static {
        int i = com.peltara.shaded.slf4j.LoggerFactory.INIT;
        LOGGER = com.peltara.shaded.slf4j.LoggerFactory.getLogger(NetworkStatsReporter.class.getName());
    }

    public NetworkStatsReporter() {
        LuciInterface luciInterface = LuciInterfaceFactory.get();
        PrivateDnsSessionStore privateDnsSessionStore = new PrivateDnsSessionStore();
        SdkVersion sdkVersion = new SdkVersion();
        this.luciInterface = luciInterface;
        this.settings = privateDnsSessionStore;
        this.stats = sdkVersion;
    }

    public final SafeBrowsingNetworkStats.DNSStats addPrivateDnsSessions(SafeBrowsingNetworkStats.DNSStats dNSStats) {
        SdkVersion sdkVersion = this.stats;
        sdkVersion.getClass();
        // Sessions are added only on API level 28 and above, and earlier levels get the input
        // object back as is.
        if (!SdkVersion.isSdkAtLeast(28)) {
            return dNSStats;
        }
        // The builder starts from the input stats, so the session list is the only field this
        // method sets.
        SafeBrowsingNetworkStats.DNSStats.Builder builder = new SafeBrowsingNetworkStats.DNSStats.Builder(dNSStats);
        ArrayList<SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession> arrayList = new ArrayList<>();
        PrivateDnsSessionStore sessionStore = (PrivateDnsSessionStore) this.settings;
        sessionStore.getClass();
        ArrayList<Pair<DnsResolver.PrivateDnsMode, String>> read = new ArrayList<>();
        // A missing key gives an empty string, which skips parsing and yields an empty session
        // list.
        String stored = sessionStore.preferences.getString("PrivateDnsSessions", "");
        if (stored != null && !stored.isEmpty()) {
            Logger storeLogger = PrivateDnsSessionStore.logger;
            storeLogger.getClass();
            // Example: "OPPORTUNISTIC&_,STRICT&resolver" yields the pairs (OPPORTUNISTIC, "") and
            // (STRICT, "resolver").
            for (String entry : stored.split(",")) {
                if (!entry.isEmpty()) {
                    String[] parts = entry.split("&");
                    // Entries without exactly two parts are skipped silently, and split drops a
                    // trailing empty part, so "STRICT&" is also skipped.
                    if (parts.length == 2) {
                        try {
                            // valueOf throws IllegalArgumentException for an unknown mode name,
                            // and the catch logs it and drops only that entry.
                            DnsResolver.PrivateDnsMode privateDnsMode = DnsResolver.PrivateDnsMode.valueOf(parts[0]);
                            if (parts[1].isEmpty()) {
                                storeLogger.error("PrivateDnsSessionStatsMalformed servername entry");
                            } else {
                                // "_" stands for an empty server name
                                read.add(Pair.create(privateDnsMode, !parts[1].equals("_") ? parts[1] : ""));
                            }
                        } catch (IllegalArgumentException e) {
                            storeLogger.error("PrivateDnsSessionStatsInvalid PrivateDnsMode read {}", e.getMessage());
                        }
                    }
                }
            }
        }
        // Holds the previous pair, and starting at null means the first session is always added.
        // Example: A, A, B, A reports A, B, A, because only the previous pair is compared.
        Pair pair = null;
        for (Pair<DnsResolver.PrivateDnsMode, String> session : read) {
            // Any mode other than OPPORTUNISTIC or STRICT maps to PRIVATE_DNS_OFF.
            SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.PrivateDnsSetting privateDnsSetting = SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.PrivateDnsSetting.PRIVATE_DNS_OFF;
            switch (session.first) {
                case OPPORTUNISTIC:
                    privateDnsSetting = SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.PrivateDnsSetting.PRIVATE_DNS_OPPORTUNISTIC;
                    break;
                case STRICT:
                    privateDnsSetting = SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.PrivateDnsSetting.PRIVATE_DNS_STRICT;
                    break;
                default:
                    break;
            }
            // Consecutive duplicates are reported once
            if (!session.equals(pair)) {
                arrayList.add(new SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession(privateDnsSetting, session.second));
            }
            pair = session;
        }
        // The list is set even when empty, for example when no stored entry parsed.
        builder.private_dns_sessions(arrayList);
        return builder.build();
    }
}
