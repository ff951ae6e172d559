/*
 * Builds an AndroidKeyStore AES key generator for a 256-bit GCM key that works only after user
 * authentication. The generator is initialized but not run here, and is handed to a Dispatcher.
 */
package app.crypto3;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.peltara.androidcrypt.CryptException;

import javax.crypto.KeyGenerator;

import app.scheduling.Dispatcher;

public final class AesKeyFactory {

    /**
     * Invalidating the key on biometric enrollment needs API level 24, which this annotation
     * marks.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Dispatcher generateAesKey(String generationUser) throws CryptException {
        try {
            // The alias is generationUser, and no padding is set because GCM provides its own
            // integrity check.
            KeyGenParameterSpec keySpec =
                    new KeyGenParameterSpec.Builder(generationUser, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setKeySize(256)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setUserAuthenticationRequired(true)
                            .setInvalidatedByBiometricEnrollment(true)
                            .build();

            KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGen.init(keySpec);

            return new Dispatcher(keyGen, 7);
        } catch (Exception e) {
            // A missing provider or a rejected spec reaches callers as a CryptException.
            throw new CryptException(e);
        }
    }
}
