package app.keystore;

import javax.crypto.Cipher;

/**
 * The initialised cipher that an encryption or decryption runs with; biometric prompts hand it
 * back once the user has authenticated.
 */
public final class BiometricCryptoRequest {
    public final Cipher cipher;

    public BiometricCryptoRequest(Cipher cipher) {
        this.cipher = cipher;
    }
}
