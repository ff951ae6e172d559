/*
 * Persists the HMAC key as JSON in the private "SafeBrowsing" SharedPreferences file, through a
 * SecurePreferenceCache built from those preferences and a Crypto instance. HmacKeyManager writes
 * through saveHmacKey and reads the "hmackey" entry straight from preferences.
 */
package hmac;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.peltara.androidcommons.LookoutException;
import com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac.HmacKey;
import com.peltara.shaded.slf4j.Logger;

import app.config2.ApplicationProvider;
import app.di.components.ServiceLocator;
import crypto2.Crypto;
import com.peltara.shaded.slf4j.LoggerFactory;
import secureprefs.SecurePreferenceCache;

public final class HmacKeyStore {

    public final Logger LOGGER;
    public final SecurePreferenceCache preferences;
    public final Gson gson;

    public HmacKeyStore() {
        ApplicationProvider appProvider = ServiceLocator.get(ApplicationProvider.class);
        Context application = appProvider.application();
        SharedPreferences sharedPrefs = application.getSharedPreferences("SafeBrowsing", Context.MODE_PRIVATE);
        Crypto crypto = new Crypto();
        SecurePreferenceCache secrets = new SecurePreferenceCache(sharedPrefs, crypto);
        Gson gson = new Gson();
        int init = LoggerFactory.INIT;
        LOGGER = LoggerFactory.getLogger(HmacKeyStore.class.getName());

        this.preferences = secrets;
        this.gson = gson;
    }

    public final void saveHmacKey(HmacKey hmacKey) throws LookoutException {
        String json = gson.toJson(hmacKey);
        // Each save replaces whatever was stored under "hmackey", so the store holds one key at a
        // time.
        preferences.putEncryptedString("hmackey", json);
        hmacKey.getGuid();
        LOGGER.getClass();
    }
}
