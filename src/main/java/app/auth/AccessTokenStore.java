/*
 * Reads a stored access-token record whose access and refresh tokens sit in an encrypted cache
 * over the given preferences, while expiry, type and timestamp stay in plain preferences.
 * getAccessToken assembles the five values into an AccessTokenInfoValue. execute, run as an init
 * callback, moves the two token keys from plain to encrypted form.
 */
package app.auth;

import android.content.SharedPreferences;

import app.auth.token.AccessTokenInfoValue;
import app.init2.Callback;

import com.peltara.androidcommons.LookoutException;
import com.peltara.shaded.slf4j.Logger;

import crypto2.Crypto;

import com.peltara.shaded.slf4j.LoggerFactory;

import secureprefs.SecurePreferenceCache;

public final class AccessTokenStore implements Callback {
    public static final Logger logger;
    public final SharedPreferences preferences;
    public final SecurePreferenceCache secureStorage;

    static {
        int logLevel = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(AccessTokenStore.class.getName());
    }

    public AccessTokenStore(SharedPreferences preferences) {
        SecurePreferenceCache cache = new SecurePreferenceCache(preferences, new Crypto());
        this.preferences = preferences;
        this.secureStorage = cache;
    }

    /**
     * Returns null only when the access-token key is absent. If the key is present but any string
     * reads back null, a NullPointerException names the first missing value, in the order access
     * token, expiry, refresh token, type.
     */
    public final AccessTokenInfoValue getAccessToken() {
        SecurePreferenceCache secureStorage = this.secureStorage;
        if(!secureStorage.containsKey("key_access_token")) {
            return null;
        }
        String accessToken = secureStorage.getStringSafe("key_access_token", null);
        if(accessToken != null) {
            SharedPreferences preferences = this.preferences;
            String expiresIn = preferences.getString("key_access_token_expires_in", null);
            if(expiresIn != null) {
                String refreshToken = secureStorage.getStringSafe("key_refresh_token", null);
                if(refreshToken != null) {
                    String tokenType = preferences.getString("key_access_token_type", null);
                    if(tokenType != null) {
                        // A missing timestamp defaults to 0, so this value never causes an
                        // exception.
                        Long timestamp = preferences.getLong("key_access_token_timestamp", 0L);
                        return new AccessTokenInfoValue(accessToken, expiresIn, refreshToken, tokenType, timestamp);
                    }
                    throw new NullPointerException("Null tokenType");
                }
                throw new NullPointerException("Null refreshToken");
            }
            throw new NullPointerException("Null expiresIn");
        }
        throw new NullPointerException("Null accessToken");
    }

    @Override
    public final void execute() {
        SecurePreferenceCache secureStorage = this.secureStorage;
        try {
            // Both keys share one try block, so if the first migration throws, the refresh token
            // is not migrated; the failure is logged and not rethrown.
            secureStorage.migrateToEncrypted("key_access_token");
            secureStorage.migrateToEncrypted("key_refresh_token");
        }
        catch(LookoutException lookoutException) {
            logger.error("Could not encrypt insecure AccessToken or RefreshToken.", lookoutException);
        }
    }
}
