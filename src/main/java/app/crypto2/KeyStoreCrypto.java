/*
 * Encrypts and decrypts the data held by a CipherStorage in two ways. In the first,
 * encrypt(byte[]) makes or reuses an AES key and 16-byte IV, wraps the key with an RSA public key,
 * and returns EncryptedData whose iv field holds "base64 iv%base64 wrapped key" beside the Base64
 * cipher text; decrypt() parses that string back with the RSA private key, and when nothing is
 * stored yet it moves the plain bytes into encrypted form. In the second, createAesEncryptCipher
 * and createAesDecryptCipher build AES/GCM ciphers from a keystore key under the configured alias,
 * which callers hand to encrypt(byte[], cipher) and decrypt(cipher). Encryptor and Decryptor run
 * every cipher, and failures surface as CryptException.
 */
package app.crypto2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.peltara.androidcrypt.CryptException;
import com.peltara.shaded.slf4j.Logger;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.device2.CharsetConstants;

import app.crypto3.AesKeyFactory;
import app.crypto3.CipherFactory;
import app.crypto3.KeyStoreFactory;
import app.crypto3.RsaKeyPairFactory;

import app.keystore.BiometricCryptoRequest;
import app.keystore.KeyStoreHolder;
import app.keystore.LockGuard;


import com.peltara.shaded.slf4j.LoggerFactory;

import app.scheduling.Dispatcher;

public final class KeyStoreCrypto {

    public static final Logger LOGGER;
    public final KeyStoreFactory keyStoreHelper;
    public final RsaKeyPairFactory keyPairManager;
    public final AesKeyFactory aesKeyManager;
    public final CipherFactory cipherFactory;
    public final Encryptor encryptor;
    public final Decryptor decryptor;
    public final CipherStorage storage;
    public final LockGuard lock;
    /**
     * Taken from storage.getKeyConfig() once at construction; getPublicKey2 and getPrivateKey look
     * keys up by its alias, while the AES cipher builders call getKeyConfig() again on each use.
     */
    public final CertificateInfo keyAlias;

    static {
        int initToken = LoggerFactory.INIT;
        LOGGER = LoggerFactory.getLogger(KeyStoreCrypto.class.getName());
    }

    /**
     * getKeyConfig() is called twice, once for the RSA key pair factory and once for keyAlias.
     */
    public KeyStoreCrypto(Context context, CipherStorage cipherStorage) {
        KeyStoreFactory keyStoreFactory = new KeyStoreFactory();
        RsaKeyPairFactory rsaKeyPairFactory = new RsaKeyPairFactory(context, cipherStorage.getKeyConfig());
        AesKeyFactory aesKeyFactory = new AesKeyFactory();
        CipherFactory cipherFactory = new CipherFactory();
        Encryptor encryptor = new Encryptor();
        Decryptor decryptor = new Decryptor();
        LockGuard lockGuard = new LockGuard();
        CertificateInfo certificateInfo = cipherStorage.getKeyConfig();
        this.keyStoreHelper = keyStoreFactory;
        this.keyPairManager = rsaKeyPairFactory;
        this.aesKeyManager = aesKeyFactory;
        this.cipherFactory = cipherFactory;
        this.encryptor = encryptor;
        this.decryptor = decryptor;
        this.storage = cipherStorage;
        this.lock = lockGuard;
        this.keyAlias = certificateInfo;
    }

    public final byte[] decrypt() throws CryptException {
        CipherStorage cipherStorage = this.storage;
        CipherStorage.EncryptedData storedData = cipherStorage.getStoredData();
        Logger logger = LOGGER;
        // Non-null stored data takes the decrypt path; null stored data falls through to the
        // migration path below.
        if (storedData != null) {
            byte[] cipherTextBytes = storedData.cipherText.getBytes(CharsetConstants.utf8);
            try {
                // Flag 0 is Base64.DEFAULT, the same flag encrypt(byte[]) uses when producing the
                // text.
                byte[] decodedData = Base64.decode(cipherTextBytes, 0);
                // Storage is read a second time, and a null result here is reported as a missing
                // key.
                CipherStorage.EncryptedData storedData2 = cipherStorage.getStoredData();
                if (storedData2 == null) {
                    throw new CryptException("No stored aes key found");
                }
                // The iv field carries the combined "iv%wrapped key" string that encrypt(byte[])
                // put there, not a raw IV.
                KeyAndIv keyAndIv = parseEncryptedKey(storedData2.iv);
                byte[] iv = (byte[]) keyAndIv.iv.clone();
                // Mode 2 is Cipher.DECRYPT_MODE.
                BiometricCryptoRequest cipher = initCipher(2, keyAndIv.key, iv);
                this.decryptor.getClass();
                return Decryptor.decrypt(decodedData, cipher);
            } catch (Exception e) {
                logger.error("Unexpected decryption failure", (Throwable) e);
                throw new CryptException(e);
            }
        }
        // Nothing encrypted yet: migrate the plain bytes into encrypted storage.
        byte[] unencryptedBytes = cipherStorage.getBytes();
        this.lock.getClass();
        try {
            // encrypt(null) returns null, so when storage holds no plain bytes, setStoredData
            // receives null.
            cipherStorage.setStoredData(encrypt(unencryptedBytes));
            cipherStorage.setBytes(null);
        } catch (CryptException e) {
            logger.error("Couldn't convert from unencrypted storage to encrypted storage", (Throwable) e);
        }
        return unencryptedBytes;
    }

    public final CipherStorage.EncryptedData encrypt(byte[] data) throws CryptException {
        // Null input yields null instead of an exception.
        if (data == null) {
            return null;
        }
        String encryptedKey = this.storage.getEncryptedKey();
        Encryptor encryptor = this.encryptor;
        Logger logger = LOGGER;
        KeyAndIv keyAndIv;
        // With no stored key string, a fresh AES key and IV are made; otherwise the key and IV
        // parsed from the stored string are used again.
        if (encryptedKey == null) {
            logger.getClass();
            SecretKey secretKey;
            byte[] iv;
            try {
                this.aesKeyManager.getClass();
                KeyGenerator keyGenerator;
                Dispatcher holder;
                try {
                    keyGenerator = KeyGenerator.getInstance("AES");
                    holder = new Dispatcher(keyGenerator, 7);
                } catch (Exception e) {
                    throw new CryptException(e);
                }
                keyGenerator.init(256);
                secretKey = ((KeyGenerator) holder.getTarget()).generateKey();
                // 16 bytes, which is the length initCipher insists on.
                iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                keyAndIv = new KeyAndIv(secretKey, iv);
            } catch (Exception e) {
                throw new CryptException(e);
            }
            // Mode 1 is Cipher.ENCRYPT_MODE, so the AES key is wrapped with the public key from
            // getPublicKey2, which may create the RSA pair.
            BiometricCryptoRequest rsaCipher = createRsaCipher(1);
            byte[] bytes = secretKey.getEncoded();
            encryptor.getClass();
            // Base64 output never contains '%', so parseEncryptedKey can split the combined string
            // unambiguously.
            String encodedKey = new String(Base64.encode(Encryptor.encrypt(bytes, rsaCipher), 0), CharsetConstants.utf8);
            // Stored as "<base64 iv>%<base64 rsa-encrypted aes key>"
            encryptedKey = new String(Base64.encode((byte[]) iv.clone(), 0), CharsetConstants.utf8) + "%" + encodedKey;
        } else {
            logger.getClass();
            keyAndIv = parseEncryptedKey(encryptedKey);
        }
        byte[] iv = (byte[]) keyAndIv.iv.clone();
        BiometricCryptoRequest cipher = initCipher(1, keyAndIv.key, iv);
        encryptor.getClass();
        byte[] encodedData = Base64.encode(Encryptor.encrypt(data, cipher), 0);
        // The first field holds the combined key string, whether new or reused, so decrypt() can
        // recover the key from the stored data alone.
        return new CipherStorage.EncryptedData(encryptedKey, new String(encodedData, CharsetConstants.utf8));
    }

    /**
     * Fetches the AES key under the configured alias from AndroidKeyStore, loaded with null
     * parameters and read with a null password, generating one through AesKeyFactory if it is
     * absent.
     */
    public final BiometricCryptoRequest createAesEncryptCipher() throws CryptException {
        String str = this.storage.getKeyConfig().alias;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Key secretKey = keyStore.getKey(str, null);
            if (secretKey == null) {
                this.aesKeyManager.getClass();
                secretKey = ((KeyGenerator) AesKeyFactory.generateAesKey(str).getTarget()).generateKey();
            }
            CipherFactory cipherFactory = this.cipherFactory;
            cipherFactory.getClass();
            BiometricCryptoRequest cipher = CipherFactory.getCipher("AES/GCM/NoPadding");
            // Initialized without parameters, so the provider chooses the IV, which
            // encrypt(byte[], cipher) later reads back with getIV().
            cipher.cipher.init(1, secretKey);
            return cipher;
        } catch (InvalidKeyException e) {
            throw new CryptException(e);
        } catch (Exception e2) {
            throw new CryptException(e2);
        }
    }

    /**
     * Mode and IV length are checked before any cipher is built: for example, mode 3 or a 12-byte
     * IV is rejected at once.
     */
    public final BiometricCryptoRequest initCipher(int cipherMode, SecretKey secretKey, byte[] iv) throws CryptException {
        if (cipherMode != 1 && cipherMode != 2) {
            throw new CryptException("Unknown cipher mode " + cipherMode);
        }
        if (iv.length != 16) {
            throw new CryptException("initializationVector must be 16 bytes long");
        }
        try {
            CipherFactory cipherFactory = this.cipherFactory;
            cipherFactory.getClass();
            BiometricCryptoRequest cipher = CipherFactory.getCipher("AES/GCM/NoPadding");
            cipher.cipher.init(cipherMode, secretKey, new IvParameterSpec(iv));
            return cipher;
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    public final KeyAndIv parseEncryptedKey(String encryptedKeyAndIv) throws CryptException {
        byte[] iv;
        Logger logger = LOGGER;
        // The RSA decrypt cipher is built first, so a missing private key fails before the string
        // is even parsed.
        BiometricCryptoRequest rsaCipher = createRsaCipher(2);
        // Java's split drops trailing empty parts: "abc%" gives one part and "a%b%c" gives three,
        // and both are rejected.
        String[] split = encryptedKeyAndIv.split("%");
        if (split.length != 2) {
            throw new CryptException("Couldn't parse encoded encrypted key.");
        }
        try {
            iv = Base64.decode(split[0], 0);
        } catch (Exception e) {
            logger.error("Unexpected Base64 decryption is failed", (Throwable) e);
            throw new CryptException(e);
        }
        String str = split[1];
        SecretKeySpec secretKeySpec = null;
        if (str != null && !TextUtils.isEmpty(str)) {
            byte[] decodedEncryptedKey = null;
            try {
                // A decode error is swallowed here, leaving null so that the branch below logs it.
                decodedEncryptedKey = Base64.decode(split[1], 0);
            } catch (Exception unused) {
            }
            // Every failure in this block only logs and leaves secretKeySpec null, which ends in
            // the exception at the end of the method; the IV length is checked later, by
            // initCipher.
            if (decodedEncryptedKey == null || decodedEncryptedKey.length <= 0) {
                StringBuilder sb = new StringBuilder("Base64.decode failure - decodedEncryptedKey == null ? ");
                sb.append(decodedEncryptedKey == null);
                logger.error(sb.toString());
            } else {
                this.decryptor.getClass();
                byte[] decryptedKey = Decryptor.decrypt(decodedEncryptedKey, rsaCipher);
                if (decryptedKey == null || decryptedKey.length <= 0) {
                    StringBuilder sb2 = new StringBuilder("Decrypter failure - decryptedKey == null ? ");
                    sb2.append(decryptedKey == null);
                    logger.error(sb2.toString());
                } else {
                    secretKeySpec = new SecretKeySpec(decryptedKey, "AES/GCM/NoPadding");
                }
            }
        }
        if (secretKeySpec != null) {
            return new KeyAndIv(secretKeySpec, iv);
        }
        logger.error("secretKey == null");
        throw new CryptException("Secret Key is null");
    }

    /**
     * Returns the certificate's public key when the alias exists; otherwise it asks keyPairManager
     * for a new pair and returns its public half.
     */
    public final PublicKey getPublicKey2() throws CryptException {
        try {
            this.keyStoreHelper.getClass();
            KeyStore keyStore = KeyStoreFactory.getKeyStore().keyStore;
            CertificateInfo certificateInfo = this.keyAlias;
            if (keyStore.containsAlias(certificateInfo.alias)) {
                return keyStore.getCertificate(certificateInfo.alias).getPublicKey();
            }
            return ((KeyPair) this.keyPairManager.generateKeyPair().getTarget()).getPublic();
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    /**
     * Never creates keys; if the alias is absent it throws, and that CryptException is caught
     * below and wrapped a second time.
     */
    public final PrivateKey getPrivateKey() throws CryptException {
        try {
            this.keyStoreHelper.getClass();
            KeyStoreHolder keyStore = KeyStoreFactory.getKeyStore();
            KeyStore keyStore2 = keyStore.keyStore;
            CertificateInfo certificateInfo = this.keyAlias;
            if (keyStore2.containsAlias(certificateInfo.alias)) {
                return (PrivateKey) keyStore2.getKey(certificateInfo.alias, null);
            }
            throw new CryptException("Tried to get private key before using a public key");
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    public final BiometricCryptoRequest createRsaCipher(int cipherMode) throws CryptException {
        if (cipherMode != 1 && cipherMode != 2) {
            throw new CryptException("Unknown cipher mode " + cipherMode);
        }
        try {
            // Mode 1 encrypts with the public key and mode 2 decrypts with the private key, so
            // encryption may create the RSA pair while decryption needs it to exist.
            Key key = cipherMode == 1 ? getPublicKey2() : getPrivateKey();
            CipherFactory cipherFactory = this.cipherFactory;
            cipherFactory.getClass();
            BiometricCryptoRequest cipher = CipherFactory.getCipher("RSA/ECB/PKCS1Padding");
            cipher.cipher.init(cipherMode, key);
            return cipher;
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    /**
     * Needs an existing keystore key under the alias and never generates one.
     */
    public final BiometricCryptoRequest createAesDecryptCipher() throws CryptException {
        Key secretKey;
        String str = this.storage.getKeyConfig().alias;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            secretKey = keyStore.getKey(str, null);
            // storage.getEncryptedKey() is Base64-decoded for use as the GCM IV, and this happens
            // before the key check, so a bad Base64 string fails first.
            byte[] decode = Base64.decode(this.storage.getEncryptedKey(), 0);
            if (secretKey == null) {
                throw new CryptException(CryptError.KEY_NOT_FOUND);
            }
            CipherFactory cipherFactory = this.cipherFactory;
            cipherFactory.getClass();
            BiometricCryptoRequest cipher = CipherFactory.getCipher("AES/GCM/NoPadding");
            // 128 is the GCM authentication tag length in bits.
            cipher.cipher.init(2, secretKey, new GCMParameterSpec(128, decode));
            return cipher;
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    public final byte[] decrypt(BiometricCryptoRequest cipher) throws CryptException {
        CipherStorage.EncryptedData storedData;
        this.lock.getClass();
        Logger logger = LOGGER;
        String str = (storedData = this.storage.getStoredData()) == null ? null : storedData.cipherText;
        // A null stored record or empty cipher text is logged and returns null rather than
        // throwing.
        if (TextUtils.isEmpty(str)) {
            logger.info("No data found to decrypt");
        } else {
            try {
                byte[] decoded = Base64.decode(str, 0);
                this.decryptor.getClass();
                return Decryptor.decrypt(decoded, cipher);
            } catch (IllegalArgumentException e) {
                logger.error("Input is in incorrect Base64 format", (Throwable) e);
                throw new CryptException(e);
            } catch (Exception e2) {
                logger.error("Decryption failed with reason", (Throwable) e2);
                throw new CryptException(e2);
            }
        }
        return null;
    }

    public final CipherStorage.EncryptedData encrypt(byte[] data, BiometricCryptoRequest cipher) throws CryptException {
        this.encryptor.getClass();
        byte[] encrypt = Encryptor.encrypt(data, cipher);
        if (encrypt == null) {
            throw new CryptException(CryptError.ENCRYPTION_FAILED);
        }
        byte[] encodedData = Base64.encode(encrypt, 0);
        // The IV is read from the cipher after encryption and stored Base64-encoded in the iv
        // field, unlike encrypt(byte[]), which stores the combined key string there.
        return new CipherStorage.EncryptedData(new String(Base64.encode(cipher.cipher.getIV(), 0), CharsetConstants.utf8), new String(encodedData, CharsetConstants.utf8));
    }

    /**
     * Holds the key and IV array by reference; callers clone the array before passing it to a
     * cipher.
     */
    public static final class KeyAndIv {

        public final byte[] iv;
        public final SecretKey key;

        public KeyAndIv(SecretKey initKey, byte[] initIv) {
            key = initKey;
            iv = initIv;
        }
    }
}
