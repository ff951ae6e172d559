/*
 * Persists an encrypted payload and its key material in SharedPreferences under keys derived from
 * one prefix. On first use, the constructor pins a key-configuration string under prefix +
 * "_key_info", and it rejects any later mismatch. It then moves any value found under an optional
 * legacy key into the cipher-text slot. Raw bytes travel through setBytes and getBytes as Base64
 * under cipherTextKey. setStoredData and getStoredData keep an IV string under keyPrefix and a
 * cipher string under plainTextKey, and getEncryptedKey reads that same keyPrefix entry.
 */
package app.crypto2;

import android.content.SharedPreferences;
import android.util.Base64;

import com.peltara.androidcrypt.CryptException;
import com.peltara.shaded.slf4j.Logger;

import app.device2.CharsetConstants;
import com.peltara.shaded.slf4j.LoggerFactory;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

final public class EncryptedPreferences implements CipherStorage {

    public static final Logger LOGGER;
    public final String keyInfoKey;
    public final String keyPrefix;
    public final String plainTextKey;
    public final SharedPreferences preferences;
    public final String cipherTextKey;

    static {
        int init = LoggerFactory.INIT;
        LOGGER = LoggerFactory.getLogger(EncryptedPreferences.class.getName());
    }

    public EncryptedPreferences(SharedPreferences preferences, String keyPrefix, String plainTextKey, String cipherTextKey, String oldKey, CertificateInfo keyConfig) {
        this.preferences = preferences;
        this.keyPrefix = keyPrefix;
        this.plainTextKey = plainTextKey;
        this.cipherTextKey = cipherTextKey;
        // Example: a prefix of "vault" gives the entry name "vault_key_info".
        this.keyInfoKey = keyPrefix.concat("_key_info");

        // An existing entry must equal keyConfig.toString() exactly, so the same preferences
        // cannot be reopened with a different key configuration.
        if (preferences.contains(keyInfoKey)) {
            String keyInfoString = preferences.getString(keyInfoKey, "");

            if(!keyConfig.toString().equals(keyInfoString)) {
                throw new IllegalArgumentException("Key Info should be consistent for same shared preference");
            }
        } else {
            // Alias, common name and organizational unit are checked only on first use, before
            // anything is written.
            if(StringUtils.isEmpty(keyConfig.alias) || StringUtils.isEmpty(keyConfig.commonName) || StringUtils.isEmpty(keyConfig.organizationalUnit)) {
                throw new IllegalArgumentException("Key Info values should not be null or empty");
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(keyInfoKey, keyConfig.toString());
            editor.apply();
        }

        // This check runs after the key-info write, so a rejected key pair still leaves the
        // _key_info entry stored.
        if (plainTextKey.equals(cipherTextKey)) {
            throw new IllegalArgumentException("keys for storing encrypted value and unencrypted value should not be the same");
        }

        if(oldKey != null) {
            String oldCipherText = preferences.getString(oldKey, null);
            if (oldCipherText != null) {
                // The legacy string's UTF-8 bytes are Base64-encoded by setBytes and written under
                // cipherTextKey before the old entry is removed. Nothing happens when oldKey is
                // null or holds no string.
                setBytes(oldCipherText.getBytes(CharsetConstants.utf8));
                // clear old shared preference key
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove(oldKey);
                editor.apply();
            }
        }
    }

    @Override
    public byte[] getBytes() throws CryptException {
        String cipherText = preferences.getString(cipherTextKey, null);
        byte[] decode = null;

        // Returns null when nothing is stored. Any failure while decoding the Base64 is rethrown
        // as CryptException.
        if(cipherText != null) {
            try {
                decode = Base64.decode(cipherText, Base64.DEFAULT);
            } catch (Exception ex) {
                throw new CryptException(ex);
            }
        }

        return decode;
    }

    @Override
    public String getEncryptedKey() {
        return this.preferences.getString(keyPrefix, null);
    }

    @Override
    public CertificateInfo getKeyConfig() {
        // A missing entry is parsed as an empty string. A JSONException is only logged and becomes
        // a null result.
        String keyInfoString = this.preferences.getString(keyInfoKey, "");

        try {
            return new CertificateInfo(keyInfoString);
        }
        catch (JSONException ex) {
            LOGGER.warn("Unable to parse key info data");
        }

        return null;
    }

    @Override
    public CipherStorage.EncryptedData getStoredData() {
        String iv = preferences.getString(keyPrefix, null);

        String key = preferences.getString(plainTextKey, null);

        // Both entries must be present; otherwise null is returned rather than a partly filled
        // object.
        if (iv != null && key != null) {
            return new CipherStorage.EncryptedData(iv, key);
        }
        return null;
    }

    @Override
    public void setBytes(byte[] data) {
        String base64Data;

        // Null data writes null, which SharedPreferences treats as removing the cipherTextKey
        // entry.
        if (data == null) {
            base64Data = null;
        }
        else {
            // Base64.DEFAULT inserts line breaks into the encoded text, and the DEFAULT decode in
            // getBytes accepts them.
            byte[] encode = Base64.encode(data, Base64.DEFAULT);
            base64Data = new String(encode, CharsetConstants.utf8);
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(cipherTextKey, base64Data);
        editor.apply();
    }

    @Override
    public void setStoredData(CipherStorage.EncryptedData encryptedData) {
        String keyIv;
        String cipherText;
        // A null argument writes null to both entries, which removes the IV and the cipher text
        // together.
        if (encryptedData == null) {
            keyIv = null;
            cipherText = null;
        } else {
            keyIv = encryptedData.iv;
            cipherText = encryptedData.cipherText;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(this.keyPrefix, keyIv);
        editor.putString(this.plainTextKey, cipherText);
        // apply() updates the in-memory values at once and writes them to disk asynchronously, so
        // later reads on these preferences see the new values immediately.
        editor.apply();
    }
}
