package app.crypto2;

import com.peltara.androidcrypt.CryptException;

import org.apache.commons.lang3.StringUtils;

/**
 * Abstracts storage backend for keystore operations on encrypted data.
 */
public interface CipherStorage {

    /**
     * Returns the stored encrypted key.
     */
    public abstract String getEncryptedKey();

    /**
     * Returns the certificate configuration of the key.
     */
    public abstract CertificateInfo getKeyConfig();

    /**
     * Returns the encrypted data from encrypted storage.
     */
    public abstract app.crypto2.CipherStorage.EncryptedData getStoredData();

    /**
     * Sets the encrypted data into encrypted storage.
     */
    public abstract void setStoredData(app.crypto2.CipherStorage.EncryptedData encryptedData);

    /**
     * Returns the bytes from unencrypted storage.
     */
    public abstract byte[] getBytes() throws CryptException;

    /**
     * Sets the bytes into unencrypted storage.
     */
    public abstract void setBytes(byte[] bytes);

    /**
     * Encrypted data and initialization vector.
     */
    public static final class EncryptedData {

        /**
         * From encrypt(byte[]) this holds "<iv>%<wrapped key>". From the cipher-based encrypt it
         * holds only the Base64 IV.
         */
        public final String iv;
        public final String cipherText;

        public EncryptedData(String initIv, String initCipherText) {
            iv = initIv;
            cipherText = initCipherText;
        }

        /**
         * Requires the exact class, not a subclass. StringUtils.equals treats two nulls as equal.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            EncryptedData encryptedData = (EncryptedData) obj;
            if (!StringUtils.equals(iv, encryptedData.iv)) {
                return false;
            }
            return StringUtils.equals(cipherText, encryptedData.cipherText);
        }

        /**
         * Null fields hash as 0, consistent with equals treating nulls as equal. The result is iv
         * hash × 31 + cipherText hash.
         */
        @Override
        public final int hashCode() {
            String str = iv;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = cipherText;
            if (str2 != null) {
                i = str2.hashCode();
            }
            return hashCode + i;
        }
    }
}
