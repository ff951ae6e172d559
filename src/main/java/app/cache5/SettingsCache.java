/*
 * Writes one preference value, choosing the store from the key. A key that contains the email
 * attribute's key anywhere, ignoring case, goes to an encrypting preference cache, and every other
 * key goes to the plain SharedPreferences. Both stores use the one SharedPreferences instance
 * passed to the constructor.
 */
package app.cache5;

import app.animation.MiscUtils;

import android.content.SharedPreferences;

import attributes.Attribute;

import com.peltara.shaded.slf4j.Logger;

import crypto2.Crypto;

import com.peltara.shaded.slf4j.LoggerFactory;

import secureprefs.SecurePreferenceCache;

public final class SettingsCache {

    public final Logger logger;
    public final SharedPreferences prefs;
    public final SecurePreferenceCache cache;

    public SettingsCache(SharedPreferences prefs) {
        // The secure cache is built over the same prefs object that plain writes use, paired with
        // a new Crypto instance.
        SecurePreferenceCache secPrefs = new SecurePreferenceCache(prefs, new Crypto());
        int init = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(SettingsCache.class.getName());
        this.prefs = prefs;
        this.cache = secPrefs;
    }

    public final void store(String key, String value) {
        // This is a substring test on lower-cased text, not an equality test, so longer keys that
        // embed the email key also take the secure path.
        boolean contains = key.toLowerCase().contains(Attribute.EMAIL_ATTRIBUTE.key.toLowerCase());
        SharedPreferences prefs = this.prefs;
        if (contains) {
            cache.putStringSafe(key, value);
        } else {
            MiscUtils.putStringPreference(prefs, key, value);
        }
    }

}
