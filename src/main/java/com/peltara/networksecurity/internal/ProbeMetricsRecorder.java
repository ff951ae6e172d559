/*
 * Records each finished probing report into the stats preferences: it counts the report by trigger
 * and stores the last network type, name and time. It can also forward the report to the module's
 * result listener. The constructor needs an initialized module and throws IllegalStateException
 * otherwise.
 */
package com.peltara.networksecurity.internal;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.peltara.briletro.enums.AnomalousProperties;
import com.peltara.briletro.enums.NetworkConnectionType;
import com.peltara.briletro.enums.ProbingTrigger;
import com.peltara.briletro.messages.security.NetworkContext;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import sydanix.ProbingReport;
import sydanix.ProbingResultListener;
import prefs.IntPrefWriter;
import prefs.LongPrefWriter;
import prefs.StringPrefWriter;
import app.device2.DateFormatter;

import java.util.Date;

public final class ProbeMetricsRecorder {
    private static final Logger logger = LoggerFactory.getLogger(ProbeMetricsRecorder.class.getName());

    private final ProbeStateHolder stateHolder;
    private final NetworkSecurityStatsStore probingPrefs;
    private final ProbingResultListener networkContextProvider;

    public ProbeMetricsRecorder(NetworkSecurityModule module) {
        this.stateHolder = ProbeStateHolder.INSTANCE;
        module.checkInitialized();
        this.probingPrefs = new NetworkSecurityStatsStore(module.context);
        module.checkInitialized();
        this.networkContextProvider = module.networkContextProvider;
    }

    public void recordProbe(boolean digest, ProbingReport probe) {
        if (probe == null) {
            return;
        }

        // The VPN anomaly wins over the reported connection type. A carrier network with
        // VPN_PRESENT is stored as TYPE_VPN, a carrier network without it as TYPE_MOBILE, and
        // everything else as TYPE_WIFI. anomalies and networkContext must be non-null, since both
        // are read here.
        int networkType = 0;
        boolean vpnPresent = probe.anomalies.contains(AnomalousProperties.VPN_PRESENT);
        NetworkContext networkContext = probe.networkContext;
        if (vpnPresent) {
            networkType = ConnectivityManager.TYPE_VPN;
        } else if (networkContext.network_type == NetworkConnectionType.NETWORK_CONNECTION_TYPE_MOBILE_CARRIER) {
            networkType = ConnectivityManager.TYPE_MOBILE;
        } else {
            // If all above is not true then default to store wifi
            networkType = ConnectivityManager.TYPE_WIFI;
        }
        String networkName = networkContext.network_name;

        ProbingTrigger trigger = probe.trigger;
        String countKey;
        // A missing trigger only skips the per-trigger counter; the last-probed fields are still
        // written. A trigger whose getValue() is 3 increments probing_count_by_trigger_3 from its
        // stored value, or from 0 if the key is absent.
        if (trigger == null) {
            NetworkSecurityStatsStore.logger.warn("NullPointer in method \"briletro.enums.ProbingTrigger.getValue()\" ");
            countKey = null;
        } else {
            countKey = "probing_count_by_trigger_" + trigger.getValue();
        }
        SharedPreferences preferences = probingPrefs.preferences;
        if (countKey != null) {
            LongPrefWriter.putLong(preferences, countKey, preferences.getLong(countKey, 0L) + 1L);
        }
        IntPrefWriter.putInt(preferences, "last_probed_network_type", networkType);
        probingPrefs.settings.putString("last_probed_network_name", networkName);
        long currentTimeMillis = System.currentTimeMillis();
        StringPrefWriter.putString(preferences, "last_probed_time", DateFormatter.format(new Date(currentTimeMillis)));

        // Only digest calls reach the listener; otherwise the report is recorded locally and goes
        // no further.
        if (digest) {
            networkContextProvider.onReport(probe);
        }
    }
}
