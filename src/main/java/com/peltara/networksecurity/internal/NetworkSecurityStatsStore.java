/*
 * Keeps network security probing statistics in one private preferences file. The file is reached
 * both directly and through a SecurePreferenceCache built on the same file with Crypto.shared().
 * Construction runs a versioned migration before any counter is used, and incrementProbeCount
 * keeps one long counter per probe trigger.
 */
package com.peltara.networksecurity.internal;

import app.animation.AppUtilsKt;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.shaded.slf4j.Logger;

import crypto2.Crypto;
import com.peltara.shaded.slf4j.LoggerFactory;
import net.selleria.ProbeTrigger;
import secureprefs.SecurePreferenceCache;
import stats.StatsSnapshot;

public final class NetworkSecurityStatsStore {
    public static final Logger log = LoggerFactory.getLogger(NetworkSecurityStatsStore.class.getName());

    public final SharedPreferences preferences;
    public final SecurePreferenceCache statsStore;
    public final StatsSnapshot snapshots;

    public NetworkSecurityStatsStore(Context context) {
        this.snapshots = new StatsSnapshot();

        this.preferences = context.getSharedPreferences(
            "network-security_stats",
            Context.MODE_PRIVATE
        );
        this.statsStore = new SecurePreferenceCache(
            context.getSharedPreferences("network-security_stats", Context.MODE_PRIVATE),
            Crypto.shared()
        );

        // Migrate older datastore versions
        int current = preferences.getInt("shared_preference_datastore_version", 1);
        int latest = 2;

        while (current < latest) {

            if (current < 2) {
                String lastProbedNetworkName = preferences.getString("last_probed_network_name", null);
                if (lastProbedNetworkName != null && !lastProbedNetworkName.isEmpty()) {
                    statsStore.putStringSafe("last_probed_network_name", lastProbedNetworkName);
                    // Removing the plain key and bumping the version to 2 go in one asynchronous
                    // apply. When no non-empty name is stored, nothing is written, so the step is
                    // checked again on the next construction.
                    preferences
                        .edit()
                        .remove("last_probed_network_name")
                        .putInt("shared_preference_datastore_version", 2)
                        .apply();
                }
            }

            current++;
        }
    }

    public final void incrementProbeCount(ProbeTrigger reason) {
        String triggerKey = "cp_probing_count_by_trigger_" + reason.getValue();
        // The count defaults to 0, so the first call for a trigger stores 1 under the key built
        // from that trigger's value.
        long currentCount = preferences.getLong(triggerKey, 0);

        AppUtilsKt.putLongPreference(preferences, triggerKey, currentCount + 1);
    }

}
