package biometrics

import app.crypto2.CipherStorage
import app.crypto2.KeyStoreCrypto
import com.peltara.androidcrypt.CryptException
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import request.BiometricCryptoRequest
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
    override suspend fun saveMasterPassword(masterPassword: String, cryptoRequest: BiometricCryptoRequest): Boolean {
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
                    crypto.encryptWith(passwordBytes, cryptoRequest).let { bytes ->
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
    override suspend fun getMasterPassword(cryptoRequest: BiometricCryptoRequest): String? {
        return withContext(ioDispatcher) {
            try {
                // A null result from decryptWith, meaning nothing to decrypt, is logged and
                // returned as null, the same as a CryptException.
                secureStorage.value.decryptWith(cryptoRequest)?.let {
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
    override suspend fun deleteMasterPasswordAndSecretKey() {
        // The password is deleted before the key in separate dispatches. If the first step throws,
        // the key is left in place.
        withContext(ioDispatcher) {
            DeleteMasterPasswordCoroutine(keyStorage).invoke()
        }
        withContext(ioDispatcher) {
            DeleteSecretKeyCoroutine(keyStorage).invoke()
        }
    }

    /**
     * Check if master password and secret key are available in storage
     */
    override suspend fun doMasterPasswordAndSecretKeyExist(): Boolean {
        // The key is checked first, and the password check is skipped when the key is absent. The
        // cast throws if invoke does not return a Boolean.
        val keyExists =
            withContext(ioDispatcher) { DoesSecretKeyExistCoroutine(keyStorage).invoke() } as Boolean
        if (!keyExists)
            return false

        return withContext(ioDispatcher) { DoesMasterPasswordExistCoroutine(keyStorage).invoke() } as Boolean
    }
}
