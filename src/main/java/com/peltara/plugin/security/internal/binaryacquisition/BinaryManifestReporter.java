/*
 * Manifest listener that forwards a BinaryManifest to the publisher only while the membership
 * check passes and the manifest's hashCode differs from the last one stored in SharedPreferences.
 * After publishing, it stores the new hash, so the same manifest is not sent again, even after a
 * restart. accepts() returns true whether or not anything was sent.
 */
package com.peltara.plugin.security.internal.binaryacquisition;

import android.content.SharedPreferences;

import com.peltara.briletro.messages.types.BinaryManifest;
import com.peltara.connectivity.MembershipGroup;
import com.peltara.manifest.ManifestListener;

/**
 * Used as callback for dispatching BinaryManifest objects to {@link BinaryManifestPublisher}.
 */
public class BinaryManifestReporter implements ManifestListener {

    private static final String SP_PREF_KEY_LAST_BINARY_HASH = "AppPresenceLastBinaryHashSent";

    private final BinaryManifestPublisher publisher;
    private MembershipGroup featureSettings;
    private SharedPreferences preferences;

    BinaryManifestReporter(BinaryManifestPublisher publisher, MembershipGroup featureSettings, SharedPreferences preferences) {
        this.publisher = publisher;
        this.featureSettings = featureSettings;
        this.preferences = preferences;
    }

    private boolean isChanged(BinaryManifest bm) {
        // A null manifest never counts as changed. Only hashCode is compared, so a manifest with
        // the same hash as the last one sent is treated as unchanged.
        return bm != null && bm.hashCode() != getLastSentHash();
    }

    @Override
    public boolean accepts(BinaryManifest bm) {
        if (featureSettings.isMember() && isChanged(bm)) {
            publisher.publish(bm);
            // Saved only after publish(); apply() writes to disk in the background.
            saveLastSentHash(bm.hashCode());
        }

        // Returns true even when the manifest was skipped.
        return true;
    }

    @Override
    public void onReset() {
        // Do nothing
    }

    private int getLastSentHash() {
        return preferences.getInt(SP_PREF_KEY_LAST_BINARY_HASH, 0);
    }

    /**
     * The Integer is unboxed to int when passed to putInt.
     */
    private void saveLastSentHash(Integer hash) {
        preferences.edit()
            .putInt(SP_PREF_KEY_LAST_BINARY_HASH, hash)
            .apply();
    }
}
