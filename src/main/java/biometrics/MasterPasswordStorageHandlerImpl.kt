package biometrics

import app.crypto2.CipherStorage
import app.crypto2.KeyStoreCrypto
import com.peltara.androidcrypt.CryptException
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.keystore.BiometricCryptoRequest
import java.security.KeyStore
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * Implementation of [MasterPasswordStorageHandler]
 * that saves the master encryption password using [KeyStoreCrypto] and [CipherStorage]
 *
 * @property secureStorage secure storage object
 * @property keyStorage secure key storage object
 */
internal class MasterPasswordStorageHandlerImpl(
    private val secureStorage: Lazy<KeyStoreCrypto>,
    private val keyStorage: Lazy<CipherStorage>,
    private val ioDispatcher: CoroutineDispatcher
) : MasterPasswordStorageHandler {

    private val logger: Logger = LoggerFactory.getLogger(MasterPasswordStorageHandlerImpl::class.java.name)

    /**
     * Stores the master encryption password in an encrypted form
     *
     * @param masterPassword master encryption password
     * @param cryptoRequest a [BiometricCryptoRequest] to be used for [Cipher].
     * @return true if the password was stored
     */
    override suspend fun storeMasterPassword(masterPassword: String, cryptoRequest: BiometricCryptoRequest): Boolean {
        // Encryption and preference writes run on ioDispatcher, off the caller's thread.
        return withContext(ioDispatcher) {
            try {
                val crypto = secureStorage.value
                // toByteArray uses UTF-8, the same charset String(it) uses in getMasterPassword,
                // so the password round-trips unchanged.
                val passwordBytes = masterPassword.toByteArray()
                // A CryptException from encryption or storage is rewrapped here and then caught by
                // the outer handler below.
                try {
                    crypto.encrypt(passwordBytes, cryptoRequest).let { bytes ->
                        crypto.storage.setStoredData(bytes)
                        true
                    }
                } catch (e: CryptException) {
                    // encryption and storage failures are reported wrapped
                    throw CryptException(e)
                }
            } catch (e: CryptException) {
                logger.error("EVRATO-BioAuth exception occurred while storing master password", e)
                false
            } catch (e: IllegalStateException) {
                logger.error("EVRATO-BioAuth exception occurred while storing master password", e)
                false
            }
        }
    }

    /**
     * Fetches the master encryption password from storage
     */
    override suspend fun retrieveMasterPassword(cryptoRequest: BiometricCryptoRequest): String? {
        return withContext(ioDispatcher) {
            try {
                // A null result from decryptWith, meaning nothing to decrypt, is logged and
                // returned as null, the same as a CryptException.
                secureStorage.value.decrypt(cryptoRequest)?.let {
                    String(it)
                } ?: run {
                    logger.error("EVRATO-BioAuth Master password not found to decrypt")
                    null
                }
            } catch (e: CryptException) {
                logger.error("EVRATO-BioAuth Unable to fetch master password", e)
                null
            }
        }
    }

    /**
     * Delete stored master password and secret key
     */
    override suspend fun deleteMasterPassword() {
        // The password is deleted before the key in separate dispatches. If the first step throws,
        // the key is left in place.
        withContext(ioDispatcher) {
            keyStorage.value.setStoredData(null)
        }
        withContext(ioDispatcher) {
            // Any key-store failure is logged and swallowed, so the caller gets Unit whether or not
            // the key was removed.
            try {
                androidKeyStore().deleteEntry(keyStorage.value.keyConfig.alias)
            } catch (e: Exception) {
                logger.info("EVRATO-BioAuth Unable to delete key from keystore", e)
            }
        }
    }

    /**
     * Check if master password and secret key are available in storage
     */
    override suspend fun doesMasterPasswordExist(): Boolean {
        // The key is checked first, and the password check is skipped when the key is absent.
        // Key-store errors count as "no key".
        val keyExists = withContext(ioDispatcher) {
            try {
                androidKeyStore().getKey(keyStorage.value.keyConfig.alias, null) != null
            } catch (e: Exception) {
                logger.info("EVRATO-BioAuth Unable to fetch key from keystore", e)
                false
            }
        }
        if (!keyExists)
            return false

        return withContext(ioDispatcher) { keyStorage.value.storedData != null }
    }

    private fun androidKeyStore(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
}
