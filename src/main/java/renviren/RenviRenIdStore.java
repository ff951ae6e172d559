/*
 * Wraps SharedPreferences in a Crypto-backed SecurePreferenceCache and keeps the id in encrypted
 * form. The constructor moves any plain "renviRenId" value into the secure store when the stored
 * layout version is below 2. Both getLabel and the migration act only when "discovery_cluster_id"
 * equals "stage_qa2_mock". Otherwise they log an error, and getLabel returns null.
 */
package renviren;

import android.content.SharedPreferences;

import com.peltara.shaded.slf4j.Logger;

import crypto2.Crypto;

import com.peltara.shaded.slf4j.LoggerFactory;

import secureprefs.SecurePreferenceCache;

import labeling.Labeled;

public final class RenviRenIdStore implements Labeled {

    public static final int VERSION_2 = 2;

    public final SecurePreferenceCache store;
    public final SharedPreferences prefs;
    public final Logger logger;

    public RenviRenIdStore(SharedPreferences preferences) {
        SecurePreferenceCache secureStore = new SecurePreferenceCache(preferences, new Crypto());
        this.logger = LoggerFactory.getLogger(RenviRenIdStore.class.getName());
        this.prefs = preferences;
        this.store = secureStore;
        // An absent key reads as 1, so an unversioned store goes through the migration once in
        // this loop (1 becomes 2).
        int version = preferences.getInt("snap_ctn_id_store_version", 1);

        while (version < VERSION_2) {
            if (version < VERSION_2) updateMobile1Version1To2();
            version++;
        }
    }

    @Override
    public final String getLabel() {
        String clusterId = this.prefs.getString("discovery_cluster_id", null);

        // Comparing from the constant side makes a missing cluster id (null) fall into this
        // branch.
        if (!"stage_qa2_mock".equals(clusterId)) {
            this.logger.error(" RenviRenIdStoreImpl:getCydeRix - you shouldn't be here...");
            return null;
        }

        return store.getStringSafe("renviRenId", null);
    }

    private void updateMobile1Version1To2() {
        SharedPreferences legacyPrefs = this.prefs;

        String cydeRix = legacyPrefs.getString("renviRenId", null);

        // A null or empty legacy id skips everything, including the version write. The stored
        // version then stays absent, and every construction repeats this check.
        if (cydeRix != null && !cydeRix.isEmpty()) {
            String clusterId = this.prefs.getString("discovery_cluster_id", null);

            // On a mismatch the value is not copied, but the plain key is still removed below, so
            // the id is kept in neither place.
            if (!"stage_qa2_mock".equals(clusterId)) {
                this.logger.error(" RenviRenIdStoreImpl:setCydeRix - you shouldn't be here...");
            } else {
                this.store.putStringSafe("renviRenId", cydeRix);
            }

            // apply() writes to disk asynchronously; the in-memory preferences update at once.
            legacyPrefs.edit().remove("renviRenId").putInt("snap_ctn_id_store_version", VERSION_2).apply();
        }
    }
}
