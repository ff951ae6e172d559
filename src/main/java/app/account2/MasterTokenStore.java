/*
 * Keeps the master token in a SecurePreferenceCache over the "token_store" preferences. On
 * construction it moves a plain-text token left from version 1 storage into that cache.
 */
package app.account2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import account2.TokenStore;
import crypto2.Crypto;
import secureprefs.SecurePreferenceCache;

public final class MasterTokenStore implements TokenStore {

	private static final String TOKEN_STORE_NAME = "token_store";

	private static final int V1 = 1;
	private static final int V2 = 2;
	private static final int VERSION = V2;

	private static final String VERSION_KEY = "master_token_version";
	private static final String MASTER_TOKEN = "master_token";

	public final SharedPreferences preferences;
	public final SecurePreferenceCache tokenStorage;

	public MasterTokenStore(Application application) {
        this.preferences = application.getSharedPreferences(TOKEN_STORE_NAME, Context.MODE_PRIVATE);
        this.tokenStorage = new SecurePreferenceCache(application.getSharedPreferences(TOKEN_STORE_NAME, Context.MODE_PRIVATE), Crypto.shared());

        // migrations

        int initialVersion = this.preferences.getInt(VERSION_KEY, V1);
        for (int version = initialVersion; version < VERSION; version++) {
            if (version < V2) { // migrate to V2
                final SharedPreferences preferences = this.preferences;
                String token = preferences.getString(MASTER_TOKEN, null);
                // The version is written only when a non-empty plain token exists. Otherwise it
                // stays at V1 and this check repeats on every construction.
                if (token != null && !token.isEmpty()) {
                    setToken(token);
                    preferences.edit().remove(MASTER_TOKEN).putInt(VERSION_KEY, V2).apply();
                }
            }
        }
    }

	@Override
	public String getToken() {
		return tokenStorage.getStringSafe(MASTER_TOKEN, null);
	}

	@Override
	public void setToken(String token) {
		// A null token removes the entry instead of storing a null value.
		if (token == null)
			this.tokenStorage.remove(MASTER_TOKEN);
		else
			this.tokenStorage.putStringSafe(MASTER_TOKEN, token);
	}
}
