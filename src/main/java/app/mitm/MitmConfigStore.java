/*
 * Keeps the latest MITM config string encrypted in SharedPreferences under "mitm_config_latest",
 * with an in-memory copy in front. getConfig returns the copy when it is set, and otherwise
 * decrypts the stored value and keeps the result. saveConfig updates the copy first, then encrypts
 * and writes with apply.
 */
package app.mitm;

import android.content.SharedPreferences;

import com.peltara.androidcommons.LookoutException;
import com.peltara.shaded.slf4j.Logger;

import crypto2.Crypto;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class MitmConfigStore {

    public final Logger logger;
    public final SharedPreferences prefs;
    public final Crypto encryptor;

    /**
     * Null until a save or a successful decrypt. Once set, getConfig never reads the preferences
     * again.
     */
    public String cachedConfig;

    public MitmConfigStore(SharedPreferences prefs, Crypto encryptor) {
        int init = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(MitmConfigStore.class.getName());
        this.prefs = prefs;
        this.encryptor = encryptor;
    }

    public final String getConfig() {
        String cachedConfig = this.cachedConfig;
        if (cachedConfig != null) {
            return cachedConfig;
        } else {
            this.logger.getClass();
            SharedPreferences encryptor = this.prefs;
            String prefs = encryptor.getString("mitm_config_latest", null);
            if (prefs != null) {
                try {
                    Crypto encrypt = this.encryptor;
                    String decryptConfig = encrypt.decryptBase64String(prefs);
                    this.cachedConfig = decryptConfig;
                    this.logger.getClass();
                    return this.cachedConfig;
                } catch (LookoutException e) {
                    // On a decrypt failure the copy stays null and null is returned, so the next
                    // call reads and tries to decrypt again.
                    this.logger.error("Network Security - Error decrypting mitm config. Did not get config.", e);
                }
            }
            return null;
        }
    }

    public final void saveConfig(String config) {
        // The copy changes before encryption is tried. If encryption fails, this instance serves
        // the new text while the preferences keep the old value.
        this.cachedConfig = config;
        try {
            Crypto crypto = this.encryptor;
            String encrypt = crypto.encryptString(config);
            SharedPreferences.Editor edit = this.prefs.edit();
            // apply writes in the background, and the in-memory copy answers reads in the
            // meantime.
            edit.putString("mitm_config_latest", encrypt).apply();
        } catch (LookoutException e) {
            this.logger.error("Network Security - Error encrypting mitm config. Did not store config.", e);
        }
    }
}
