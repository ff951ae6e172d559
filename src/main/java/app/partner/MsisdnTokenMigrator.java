/*
 * Opens the msisdn_provider preferences and, during construction, copies a plain token into an
 * encrypted cache over the same file, then removes the plain copy and records version 2. The
 * fields must be set before the loop, because the loop reads through them.
 */
package app.partner;

import android.app.Application;
import android.content.SharedPreferences;

import crypto2.Crypto;

import secureprefs.SecurePreferenceCache;

public final class MsisdnTokenMigrator {
    public final SharedPreferences preferences;
    public final SecurePreferenceCache secureStorage;

    public MsisdnTokenMigrator(Application application) {
        SharedPreferences sharedPreferences = application.getSharedPreferences("msisdn_provider", 0);
        // Both objects use the same preferences file name, so plain and encrypted entries live in
        // one file.
        SecurePreferenceCache cache = new SecurePreferenceCache(application.getSharedPreferences("msisdn_provider", 0), Crypto.shared());
        this.preferences = sharedPreferences;
        this.secureStorage = cache;
        // Moves the plain MSISDN token into secure storage, once per version step.
        for(int version = sharedPreferences.getInt("msisdn_provider_version", 1); version < 2; ++version) {
            if(version < 2) {
                String token = this.preferences.getString("msisdn_token", null);
                // A null or empty token leaves the version at 1, so the check repeats at every
                // construction.
                if(token != null && !token.isEmpty()) {
                    this.secureStorage.putStringSafe("msisdn_token", token);
                    sharedPreferences.edit().remove("msisdn_token").putInt("msisdn_provider_version", 2).apply();
                }
            }
        }
    }
}
