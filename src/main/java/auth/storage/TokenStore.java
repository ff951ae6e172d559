/*
 * Keeps a user auth token in SharedPreferences, encrypted with a 16-byte key that is itself stored
 * Base64-encoded in the same preferences. The constructor loads that key or, on first use,
 * generates and persists a random one. storeToken and decrypt build a fresh CipherHelper from the
 * key on each call. Reads prefer the encrypted entry and fall back to the plaintext entry;
 * clearTokens blanks both token entries and related ones with empty strings.
 */
package auth.storage;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import crypto.CipherHelper;

import java.security.SecureRandom;

public final class TokenStore {

    public final byte[] encryptionKey;
    public final SharedPreferences prefs;
    private static final String ENCRYPTION_KEY = "byteArray";

    public TokenStore(SharedPreferences prefs) {
        this.prefs = prefs;
        byte[] encryptionKey;
        // An empty or missing entry counts as no key; any non-empty value is Base64-decoded with
        // NO_WRAP, the same flag used when writing it below.
        String encodedArray = prefs.getString(ENCRYPTION_KEY, "");
        if (!Strings.isNullOrEmpty(encodedArray)) {
            encryptionKey = Base64.decode(encodedArray, Base64.NO_WRAP);
        } else {
            // no key stored yet: generate one and persist it
            encryptionKey = new byte[16];
            SecureRandom random = new SecureRandom();
            random.nextBytes(encryptionKey);
            String tempString = Base64.encodeToString(encryptionKey, Base64.NO_WRAP);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(ENCRYPTION_KEY, tempString);
            // apply writes asynchronously, so the key is usable in memory at once but reaches
            // storage later.
            editor.apply();
        }
        this.encryptionKey = encryptionKey;
    }

    public final void clearTokens() {
        SharedPreferences.Editor editor = prefs.edit();
        // Entries are overwritten with empty strings rather than removed; getAccessToken then
        // skips decryption for the empty encrypted entry and returns the empty plaintext entry.
        editor.putString("HIYA_USER_AUTH_TOKEN_KEY", "");
        editor.putString("HIYA_USER_AUTH_E_TOKEN_KEY", "");
        editor.putString("SNAP_TOKEN_KEY", "");
        editor.putString("HIYA_USER_PHONE_NUMBER", "");
        editor.putString("HIYA_ENCRYPTED_USER_PHONE_NUMBER", "");
        editor.apply();
    }

    /**
     * Returns null when CipherHelper.create yields null or decryption throws; the exception is
     * only printed, so callers see null as the only failure signal.
     */
    public final String decrypt(String toDecrypt) {
        String decrypted = null;
        final CipherHelper helper = CipherHelper.create(encryptionKey);
        if (helper != null) {
            try {
                decrypted = helper.decrypt(toDecrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decrypted;
    }

    public final String getAccessToken() {
        SharedPreferences prefs = this.prefs;
        String plaintext = prefs.getString("HIYA_USER_AUTH_TOKEN_KEY", "");
        String access = null;
        String encrypted = prefs.getString("HIYA_USER_AUTH_E_TOKEN_KEY", "");
        // The encrypted entry wins when present; if decrypt returns null, the plaintext entry is
        // returned instead, which may itself be empty.
        if (!Strings.isNullOrEmpty(encrypted)) {
            access = decrypt(encrypted);
        }
        return access != null ? access : plaintext;
    }

    public final void storeToken(final String token) {
        // A null token fails here with IllegalStateException before anything is written.
        Preconditions.checkState(token != null);
        final CipherHelper helper = CipherHelper.create(encryptionKey);
        String encrypted = "";
        if (helper != null) {
            encrypted = helper.encrypt(token);
        }

        SharedPreferences.Editor editor = prefs.edit();
        // Only a null result from encrypt sends the raw token to the plaintext key; otherwise the
        // encrypted entry is written and the plaintext entry is left as it was.
        if (encrypted != null) {
            editor.putString("HIYA_USER_AUTH_E_TOKEN_KEY", encrypted);
        } else {
            editor.putString("HIYA_USER_AUTH_TOKEN_KEY", token);
        }
        editor.apply();
    }
}
