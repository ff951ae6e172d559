/*
 * Supplies an API key by decrypting an embedded constant through Crypto.shared() on each call; if
 * that call throws LookoutException, the literal first assigned to key is returned instead.
 */
package app.di.providers;

import app.appboy.ApiKeySource;

import com.peltara.androidcommons.LookoutException;

import crypto2.Crypto;

public final class ApiKeyProvider implements ApiKeySource {
    public ApiKeyProvider() {
    }

    @Override
    public final String getApiKey() {
        String key = "YOUR_API_KEY";
        try {
            key = Crypto.shared().decryptAes("TRCBYGqIkb/3S8A+mL08Kdz9LDU34AkulMvYlT3OxNylH0cnAC9dyuIrchzVDzoB");
        } catch (LookoutException ignored){
            // falls back to the default key
        }
        return key;
    }
}
