package secureprefs;

import android.content.SharedPreferences;

import com.peltara.androidcommons.LookoutException;
import com.peltara.shaded.slf4j.Logger;

import crypto2.Crypto;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * A class for securing shared preferences that will encrypt the value in the stored
 * preferences. Keeps a cache of the plain text values in memory.
 */
public final class SecurePreferenceCache {
    /**
     * Shared by all instances of this class.
     */
    public static final Logger LOG = LoggerFactory.getLogger(SecurePreferenceCache.class.getName());

    /* plain key -> plain text string */
    public final HashMap stringCache = new HashMap<String, String> ();

    /* plain key -> plain Set of plain text strings */
    public final HashMap setCache = new HashMap<String, Set<String>> ();
    /**
     * Encrypted entries live under encryptedKey(key); a legacy plain entry may still exist under
     * key itself until it is migrated.
     */
    public final SharedPreferences prefs;
    public final Crypto cipher;

    public SecurePreferenceCache(SharedPreferences prefs, Crypto cipher) {
        this.prefs = prefs;
        this.cipher = cipher;
    }

    /**
     * @param key Plain text key
     * @return Preference key under which the encrypted value for the given key is stored
     */
    public static String encryptedKey(String key) {
        // For example "pin" is stored as "pin_encrypted", so the plain and encrypted entries never
        // share a preference name.
        return key + "_encrypted";
    }

    /**
     * @return Saved integer
     * @throws LookoutException if there is an error in encryption or decryption
     */
    public Integer getInt(int defaultValue, String key) throws LookoutException {
        // Ints are cached as hex text, e.g. 255 as "ff". A cached null yields null, not
        // defaultValue.
        if (stringCache.containsKey(key)) {
            String plainText = (String)stringCache.get(key);
            return plainText != null ? Integer.parseInt(plainText, 16) : null;
        }

        String encryptedKey = encryptedKey(key);
        // An encrypted entry wins over a plain one under the same key.
        if (prefs.contains(encryptedKey)) {
            final String encrypted =
                    prefs.getString(encryptedKey, Integer.toHexString(defaultValue));

            // The result is cached even when null, so later reads skip prefs and decryption.
            String plainValue = cipher.decryptBase64String(encrypted);
            Integer intVal = (plainValue != null) ? Integer.parseInt(plainValue, 16) : null;

            stringCache.put(key, plainValue);

            return intVal;
        } else if (prefs.contains(key)) {
            // migrate this auto-magically
            final Integer plainValue = prefs.getInt(key, defaultValue);
            // A legacy plain int is rewritten encrypted as hex. The plain entry is removed and the
            // cache is filled.
            putEncryptedString(key, Integer.toHexString(plainValue));
            return plainValue;
        } else {
            // return null
            return null;
        }
    }

    /**
     * Get integer for the given key. Will handle lookout exceptions and take care of null values
     * in a safe manner.
     */
    public int getIntSafe(int defaultValue, String name) {
        Integer value = null;
        try {
            value = getInt(defaultValue, name);
        } catch (LookoutException e) {
            LOG.info("LookoutException {} for key {} in getSecureValue", e.getMessage(), name);
        }

        // A missing key and a failed decryption both end up as defaultValue.
        return value == null ? defaultValue : value;
    }

    /**
     * Get string for the given key. Will handle lookout exceptions and take care of null values
     * in a safe manner.
     */
    public String getStringSafe(String name, String defaultValue) {
        String value = null;
        try {
            value = getString(name);
        } catch (LookoutException e) {
            LOG.error("LookoutException {} for key {} in getSecureValue", e.getMessage(), name);
        }

        // A missing key and a failed decryption both end up as defaultValue.
        return value != null ? value : defaultValue;
    }

    /**
     * Get string set for the given key. Will handle lookout exceptions and take care of null values
     * in a safe manner.
     */
    public Set<String> getStringSetSafe(String name, Set<String> defaultValue) {
        Set<String> value = null;
        try {
            value = getStringSet(name);
        } catch (LookoutException e) {
            LOG.info("LookoutException {} for key {} in getSecureValueSet", e.getMessage(), name);
        }

        return value != null ? value : defaultValue;
    }

    /**
     * Get the plain text value of the key in the encrypted shared prefs.
     *
     * @param key Plain text key
     * @throws LookoutException if there is an error in encryption or decryption
     */
    public String getString(String key) throws LookoutException {

        // containsKey rather than a null check, so a cached null is returned without touching
        // prefs.
        if (stringCache.containsKey(key)) {
            // return from the in memory cache
            String value = (String)stringCache.get(key);
            return value;
        } else {
            String encryptedKey = encryptedKey(key);
            if (prefs.contains(encryptedKey)) {
                String encrypted = prefs.getString(encryptedKey, null);
                String value = cipher.decryptBase64String(encrypted);
                stringCache.put(key, value);
                return value;
            } else if (prefs.contains(key)) {
                // migrate this auto-magically
                String value = prefs.getString(key, null);
                // Rewrites the plain value encrypted, removes the plain entry and caches it.
                putEncryptedString(key, value);
                return value;
            } else {
                // return null
                return null;
            }
        }
    }

    /**
     * Get the plain text values of the key in the encrypted shared prefs.
     *
     * @param key Plain text key
     * @throws LookoutException if there is an error in encryption or decryption
     */
    public Set<String> getStringSet(String key) throws LookoutException {

        // Sets are cached apart from strings, so remove clears only one of the two caches.
        if (setCache.containsKey(key)) {
            return (Set<String>)setCache.get(key);
        } else {
            String encryptedKey = encryptedKey(key);
            if (prefs.contains(encryptedKey)) {
                // A stored null set decrypts to an empty set, not null.
                HashSet<String> values = new HashSet<>();

                Set<String> encryptedValues = prefs.getStringSet(encryptedKey, null);
                if (encryptedValues != null) {
                    for (String encrypted : encryptedValues) {
                        values.add(cipher.decryptBase64String(encrypted));
                    }
                }

                setCache.put(key, values);
                return values;
            } else if (prefs.contains(key)) {
                // migrate this auto-magically
                Set<String> values = prefs.getStringSet(key, null);
                putEncryptedStringSet(key, values);
                return values;
            } else {
                // return null
                return null;
            }
        }
    }

    /**
     * Both edits share one editor, so the removal and the write are applied together.
     */
    public void putEncryptedString(String key, String plain) throws LookoutException {
        String encryptedKey = encryptedKey(key);
        SharedPreferences.Editor editor = prefs.edit();

        if (prefs.contains(key)) {
            editor.remove(key);
        }

        // If encryption throws, nothing has been applied and the cache is unchanged.
        String encrypted = cipher.encryptString(plain);
        editor.putString(encryptedKey, encrypted).apply();

        // store it in the in memory cache as well
        stringCache.put(key, plain);
    }

    public void putEncryptedStringSet(String key, Set<String> plains)
            throws LookoutException {

        // Every value is encrypted before any edit, so a failure on one leaves prefs and cache
        // untouched. plains must not be null.
        HashSet<String> encryptedSet = new HashSet<>();
        for (String plain : plains) {
            encryptedSet.add(cipher.encryptString(plain));
        }

        String encryptedKey = encryptedKey(key);
        SharedPreferences.Editor editor = prefs.edit();

        if (prefs.contains(key)) {
            editor.remove(key);
        }

        editor.putStringSet(encryptedKey, encryptedSet).apply();

        // store it in the in memory cache as well
        setCache.put(key, plains);
    }

    /**
     * Prefs entries are removed even when the key was not cached. A key cached only from prefs
     * still logs no error.
     */
    public void remove(String key) {

        // remove from cache
        if (stringCache.containsKey(key)) {
            stringCache.remove(key);
        } else if (setCache.containsKey(key)) {
            setCache.remove(key);
        } else {
            LOG.error("Attempt to remove key {} which is not present in cache", key);
        }

        // remove encrypted and potential plain text key
        String encryptedKey = encryptedKey(key);
        // Removes the encrypted entry and any legacy plain entry, so containsKey becomes false.
        prefs.edit().remove(encryptedKey).remove(key).apply();
    }

    /**
     * Migrates only a plain string entry. An absent key does nothing.
     */
    public void migrateToEncrypted(String key) throws LookoutException {
        if (prefs.contains(key)) {
            putEncryptedString(key, prefs.getString(key, null));
        }
    }

    /**
     * Put integer safely
     */
    public void putIntSafe(int value, String key) {
        try {
            putEncryptedString(key, Integer.toHexString(value));
        } catch (LookoutException e) {
            LOG.error("Attempt to put key {}, did not work: {}", key, e.getMessage());
        }
    }

    public void putStringSafe(String key, String value) {
        try {
            putEncryptedString(key, value);
        } catch (LookoutException e) {
            LOG.error("Attempt to put key {}, did not work: {}", key, e.getMessage());
        }
    }

    public void putStringSetSafe(String key, Set<String> values) {
        try {
            putEncryptedStringSet(key, values);
        } catch (LookoutException e) {
            LOG.error("Attempt to put set for key {}, did not work: {}", key, e.getMessage());
        }
    }

    public boolean containsKey(String key) {
        // Also true for a key that exists only as an unmigrated plain entry.
        return stringCache.containsKey(key)
                || setCache.containsKey(key)
                || prefs.contains(encryptedKey(key))
                || prefs.contains(key);
    }
}
