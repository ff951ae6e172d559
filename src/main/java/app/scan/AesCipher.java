/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding. The key comes from
 * PBKDF2 with HMAC-SHA1 (255 iterations, 256-bit output) over the two password parts joined
 * together, using the class's fixed salt and IV. The constructor derives the key once and sets up
 * one cipher for each direction. encrypt returns Base64 text with no line breaks, and decrypt
 * expects that same form. Both methods are synchronized because each reuses its single Cipher,
 * which doFinal resets to the initial IV, so every call stands alone.
 */
package app.scan;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.telteno.ufo.CryptoException;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    /**
     * Both ciphers share this IV, so decrypt reverses encrypt only when both sides use the same IV
     * and the same salt.
     */
    public static final byte[] IV = {75, 57, -53, 119, -99, -118, -51, -18, 123, 93, 56, 54, -86, 78, 37, -50};
    // Placeholder; supply the real 16-byte salt.
    public static final byte[] SALT = new byte[16];
    public final Cipher decryptCipher;
    public final Cipher encryptCipher;
    /**
     * encrypt and decrypt read this flag and return null while it is false; the constructor sets
     * it only after both ciphers are initialized.
     */
    public boolean initialized = false;

    @SuppressLint({"TrulyRandom"})
    public AesCipher(String passwordPrefix, String passwordSuffix) {
        try {
            // The key is PBKDF2 over prefix followed by suffix, giving 32 bytes and so AES-256. A
            // null part is joined as the text "null".
            byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec((passwordPrefix + passwordSuffix).toCharArray(), SALT, 255, 256)).getEncoded();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(IV);
            SecretKeySpec secretKeySpec = new SecretKeySpec(encoded, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.encryptCipher = cipher;
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKeySpec, ivParameterSpec);
            Cipher cipher2 = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.decryptCipher = cipher2;
            // Mode 2 is Cipher.DECRYPT_MODE, with the same key and IV as the encrypt cipher.
            cipher2.init(2, secretKeySpec, ivParameterSpec);
            this.initialized = true;
        } catch (NoSuchPaddingException e) {
            throw new CryptoException("init no padding: " + e.getMessage());
        } catch (NoSuchAlgorithmException e2) {
            throw new CryptoException("init no algo: " + e2.getMessage());
        } catch (InvalidKeySpecException e3) {
            throw new CryptoException("init inval key spec: " + e3.getMessage());
        } catch (InvalidKeyException e4) {
            throw new CryptoException("init inval key: " + e4.getMessage());
        } catch (InvalidAlgorithmParameterException e5) {
            throw new CryptoException("init algo param fail: " + e5.getMessage());
        }
    }

    public synchronized String decrypt(String cipherText) {
        if (cipherText == null) {
            return null;
        }
        if (this.initialized) {
            // Flag 2 is Base64.NO_WRAP, which matches what encrypt produces.
            byte[] decoded = Base64.decode(cipherText, 2);
            try {
                // A wrong key or altered text usually shows up as BadPaddingException. A length
                // that is not a multiple of 16 shows up as IllegalBlockSizeException.
                return new String(this.decryptCipher.doFinal(decoded), StandardCharsets.UTF_8);
            } catch (IllegalBlockSizeException e) {
                throw new CryptoException("decrypt block size failure: " + e.getMessage());
            } catch (BadPaddingException e2) {
                throw new CryptoException("decrypt padding failure: " + e2.getMessage());
            }
        }
        return null;
    }

    public synchronized String encrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        if (this.initialized) {
            try {
                // Because of padding, an empty string still gives one 16-byte block, which is 24
                // Base64 characters.
                return Base64.encodeToString(this.encryptCipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), 2);
            } catch (IllegalBlockSizeException e) {
                throw new CryptoException("encrypt block size failure: " + e.getMessage());
            } catch (BadPaddingException e2) {
                throw new CryptoException("encrypt padding failure: " + e2.getMessage());
            }
        }
        return null;
    }
}
