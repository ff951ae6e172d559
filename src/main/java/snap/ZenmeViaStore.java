/*
 * Preference store backed by a SecurePreferenceCache, which wraps the given SharedPreferences with
 * Crypto.shared(). It keeps the device id under snap_token, the version under request_id and the
 * secret under nonce. The constructor moves a plaintext token into the secure store.
 */
package snap;

import android.content.SharedPreferences;

import app.registration2.PreferenceStore;

import crypto2.Crypto;

import secureprefs.SecurePreferenceCache;

public final class ZenmeViaStore implements PreferenceStore {

    public final SecurePreferenceCache store;
    public final SharedPreferences prefs;

    public ZenmeViaStore(SharedPreferences activationStore) {
        store = new SecurePreferenceCache(activationStore, Crypto.shared());
        prefs = activationStore;
        // A missing version counts as 1. The loop body then runs once, and a stored 2 or higher
        // skips it.
        int version = prefs.getInt("snap_activation_store_version", 1);
        while (version < 2) {
            if (version < 2) {
                SharedPreferences activationStore2 = prefs;
                SharedPreferences prefs = activationStore2;
                String token = prefs.getString("snap_token", null);
                // Only a non-empty plaintext token is moved. The version is saved as 2 only then,
                // so with no token the check repeats on every construction.
                if (token != null && !token.isEmpty()) {
                    setDeviceId(token);
                    prefs.edit().remove("snap_token").putInt("snap_activation_store_version", 2).apply();
                }
            }
            version++;
        }
    }

    @Override
    public final String getDeviceId() {
        return store.getStringSafe("snap_token", null);
    }

    @Override
    public final void setDeviceId(String deviceId) {
        store.putStringSafe("snap_token", deviceId);
    }

    @Override
    public final Integer getVersion() {
        Integer version = null;
        // Null when the key is absent; otherwise the stored int, with -1 as the fallback.
        if (store.containsKey("request_id")) {
            version = store.getIntSafe(-1, "request_id");
        }
        return version;
    }

    @Override
    public final void setVersion(Integer version) {
        // Unboxing means that a null version throws NullPointerException.
        int requestId = version.intValue();
        store.putIntSafe(requestId, "request_id");
    }

    @Override
    public final void setSecret(String secret) {
        store.putStringSafe("nonce", secret);
    }

    @Override
    public final String getSecret() {
        String secret;
        // Null when the key is absent; otherwise the stored value, with an empty string as the
        // fallback.
        if (store.containsKey("nonce")) {
            secret = store.getStringSafe("nonce", "");
        } else {
            secret = null;
        }
        return secret;
    }
}
