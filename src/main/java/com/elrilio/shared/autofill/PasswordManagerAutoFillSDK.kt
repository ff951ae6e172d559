/*
 * Unlocks a vault cached on the device using the master password, then decrypts its accounts,
 * credit cards and identities for autofill. unlock checks the password against the cached offline
 * auth blob and decrypts the stored user info. It then opens a StorageDriver for that user's id
 * and decrypts every namespace key into memory; the read methods depend on these three fields.
 * Each read method loads encrypted document JSON from the "DocumentStorage" store and picks the
 * namespace key whose id matches the document's encKey id. It decrypts the payload with that key
 * and wraps it with the document's metadata. Read methods throw not_logged_in until unlock has set
 * the storage driver.
 */
package com.elrilio.shared.autofill

import android.content.Context

import com.elrilio.shared.crypto.CryptoUtils
import com.elrilio.shared.crypto.LibsodiumCrypto
import com.elrilio.shared.crypto.SJCLCrypto
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.interfaces.IPasswordManagerAutofillSDK
import com.elrilio.shared.models.EncryptedDocument
import com.elrilio.shared.models.SJCLSigningParams
import com.elrilio.shared.models.UserInfo
import com.elrilio.shared.models.document.Account
import com.elrilio.shared.models.document.CreditCard
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.Identity
import com.elrilio.shared.models.document.Password
import com.elrilio.shared.preferences.LocalStorageWrapper
import com.elrilio.shared.storage.StorageDriver
import com.elrilio.shared.storage.StorageWrapper
import com.elrilio.shared.utils.jsonWithIgnoreUnknownKeys

import org.json.JSONObject

/**
 * Provides access to secured data only: accounts, identities and credit cards.
 *
 * Must be initialized with a context of an application using this SDK, i.e.
 * PasswordManagerAutoFillSDK(applicationContext).
 */
class PasswordManagerAutoFillSDK(private val applicationContext: Context) : IPasswordManagerAutofillSDK {
    /**
     * Set by unlock once the password has been verified and the user info decrypted; every read
     * method checks it for null before touching storage.
     */
    private var storageDriver: StorageDriver? = null
    /**
     * Decrypted user info from local storage; its id selects which StorageDriver unlock opens.
     */
    private var userInfo: UserInfo? = null

    // Each entry is a pair of {namespace key id, decrypted namespace key}
    private var namespaceKeys: List<Pair<String, String>>? = null

    /**
     * Derives the auth key from the first 128 bytes of the master unlock key, with the crypto salt
     * and the fixed cost values passed as they are.
     */
    private fun getAuthKeyV2(masterUnlockKey: String, salt: String): String {
        // The unlock key is parsed as hex, so it must decode to at least 128 bytes or copyOfRange
        // throws; the slice is then hex-encoded again for kdf.
        val maskedAuthKey = LibsodiumCrypto.byteArrayToHexString(
            LibsodiumCrypto.hexStringToByteArray(masterUnlockKey).copyOfRange(0, 128)
        )

        return LibsodiumCrypto.kdf(maskedAuthKey, salt, 32, 1, 8192, 2)
    }

    /**
     * Runs the password hash, as UTF-8 bytes, through LibsodiumCrypto.kdf with the cached crypto
     * salt; getAuthKeyV2 reads the result as a hex string.
     */
    private fun getMasterUnlockKey(passwordHash: String, salt: String): String {
        return LibsodiumCrypto.kdf(
            passwordHash.toByteArray(Charsets.UTF_8),
            salt,
            512,
            3,
            67108864,
            2
        )
    }

    /**
     * Hashes the master password with SHA-512 through CryptoUtils, requesting "HEX" output; the
     * same hash feeds both the unlock key and the KEK for namespace keys.
     */
    private fun getPasswordHashV2(masterPassword: String): String {
        return CryptoUtils.computeSha512(masterPassword, "HEX")
    }

    /**
     * Decrypts the user info blob kept in local storage with the encryption key that
     * verifyOfflineAuth produced, then parses the JSON and ignores unknown keys.
     */
    private fun getUserInfo(encryptionKey: String): UserInfo {
        // No stored blob means no user has logged in on this device, which is reported as
        // not_logged_in.
        val encryptedUserInfo = LocalStorageWrapper.getUserInfo(applicationContext) ?: throw PasswordManagerException(
            "NativeException",
            "User info is not stored",
            "NATIVE",
            "not_logged_in"
        )
        // A null result from decryption is taken to mean the key, and so the master password, was
        // wrong.
        val userInfoData = SJCLCrypto.decrypt(encryptionKey, SJCLSigningParams(encryptedUserInfo))
            ?: throw PasswordManagerException("NativeException", "Invalid master password", "NATIVE", "unauthorized")

        return jsonWithIgnoreUnknownKeys.decodeFromString(userInfoData)
    }

    /**
     * Replaces the in-memory key list; it needs storageDriver to be set already, so unlock calls
     * it last.
     */
    private fun storeNamespaceKeysInMemory(passwordHash: String) {
        // The KEK comes from the password hash, not from the unlock key, and uses the same cached
        // crypto salt.
        val kek = LibsodiumCrypto.deriveKek(passwordHash, LocalStorageWrapper.getCryptoSalt(applicationContext))
        namespaceKeys = StorageWrapper.getNamespaceKeys(storageDriver!!).map {
            // Each namespace key names the key pair that sealed it; the !! throws if that pair is
            // missing from storage.
            val keyPairData = StorageWrapper.getCryptoKeyPairById(storageDriver!!, it.keyPairId)!!
            // The pair's private key is stored encrypted under the KEK and is decrypted first.
            val privateKey = SJCLCrypto.decrypt(
                kek,
                SJCLSigningParams(
                    keyPairData.privateKey
                )
            )

            // The namespace key itself is then opened with the pair's public key and the decrypted
            // private key, and stored next to its id so documents can find it.
            Pair(
                it.id,
                LibsodiumCrypto.decrypt(it.encKey, keyPairData.publicKey, privateKey)
            )
        }
    }

    /**
     * Checks the master password against the cached offline auth blob and returns the derived
     * encryption key and password hash for unlock to reuse.
     */
    private fun verifyOfflineAuth(masterPassword: String): OfflineAuthResult {
        val lastUsername = LocalStorageWrapper.getLastUsername(applicationContext)
        val cryptoSalt = LocalStorageWrapper.getCryptoSalt(applicationContext)
        val offlineAuth = LocalStorageWrapper.getOfflineAuth(applicationContext)

        // A missing salt or offline auth blob means no user is cached; a missing last username is
        // caught by the username check below.
        if (cryptoSalt == null || offlineAuth == null) {
            throw PasswordManagerException("NativeException", "No user cached.", "NATIVE", "user_not_cached")
        }

        val signedUserInfo = SJCLSigningParams(offlineAuth)
        val passwordHash = getPasswordHashV2(masterPassword)
        val masterUnlockKey = getMasterUnlockKey(passwordHash, cryptoSalt)
        // Chain: password → SHA-512 hex hash → unlock key (with salt) → auth key (with salt).
        val authKey = getAuthKeyV2(masterUnlockKey, cryptoSalt)
        // The first half of the auth key is the encryption key
        val encryptionKey = authKey.slice(0..maxOf(0, authKey.length / 2 - 1))

        // The encryption key keeps the first half of the auth key: for 64 characters, the range
        // 0..31 keeps 32; for 1 character, maxOf keeps the single character.
        val userInfoData = SJCLCrypto.decrypt(encryptionKey, signedUserInfo)
            ?: throw PasswordManagerException("NativeException", "Invalid master password", "NATIVE", "unauthorized")

        // A decrypted blob without a "username" field makes getString throw a JSONException, not a
        // PasswordManagerException.
        val username = JSONObject(userInfoData).getString("username")

        // A password that decrypts the blob still fails if the cached last username differs, or is
        // null.
        if (lastUsername != username) {
            throw PasswordManagerException(
                "NativeException",
                "Cached username doesn't match current user",
                "NATIVE",
                "user_not_cached"
            )
        }

        return OfflineAuthResult(encryptionKey, passwordHash)
    }

    /**
     * Requires an unlocked vault, then reports whether the given password passes offline
     * verification without changing any state.
     */
    override fun checkMasterPassword(masterPassword: String): Boolean {
        if (!isVaultUnlocked()) {
            throw PasswordManagerException("NativeException", "Not logged in", "NATIVE", "not_logged_in")
        }
        return try {
            verifyOfflineAuth(masterPassword)

            true
        } catch (e: PasswordManagerException) {
            false
        }
    }

    /**
     * Looks up one account by id; with deepDecrypt the nested password value is also decrypted.
     */
    override fun getAccountById(
        documentId: String,
        deepDecrypt: Boolean
    ): Account? {
        if (storageDriver == null) {
            throw PasswordManagerException("NativeException", "Not logged in", "NATIVE", "not_logged_in")
        }
        // Ids handed out by the list methods have the form "id.authorId"; only the part before the
        // first dot is the storage key, so "d1.u7" looks up "d1", and an id without a dot is used
        // whole.
        val id = documentId.split(".")[0]

        return storageDriver!!.get("DocumentStorage", id)?.let {
            val encryptedDocument = jsonWithIgnoreUnknownKeys.decodeFromString<EncryptedDocument>(it)

            // single throws unless exactly one held namespace key has the document's encKey id.
            val namespaceKey = namespaceKeys!!.single { ns -> ns.first == encryptedDocument.meta.encKey.id }.second
            // The !! throws if the payload cannot be decrypted with the chosen key.
            val account = SJCLCrypto.decrypt(
                namespaceKey,
                SJCLSigningParams(
                    encryptedDocument.data.encrypted
                )
            )!!.let { (jsonWithIgnoreUnknownKeys.decodeFromString<Account>(it)) }

            // The password field arrives still encrypted; deepDecrypt swaps it for the decrypted
            // Password, using the same namespace key.
            if (deepDecrypt && account is Account) {
                account.password = SJCLCrypto.decrypt(
                    namespaceKey,
                    SJCLSigningParams(
                        account.password.encryptedValue
                    )
                )!!.let { pw -> jsonWithIgnoreUnknownKeys.decodeFromString<Password>(pw) }
            }

            // The Document is built only to be unwrapped again, so callers receive only the
            // decrypted account.
            Document(
                "${encryptedDocument.meta.id}.${encryptedDocument.meta.authorId}",
                encryptedDocument.meta.ownerId,
                encryptedDocument.meta.authorId,
                encryptedDocument.meta.namespaces,
                encryptedDocument.meta.encKey,
                encryptedDocument.meta.monitoringGuid,
                encryptedDocument.meta.seq,
                account,
                encryptedDocument.permissions,
                encryptedDocument.sharedBy
            ).data
        }
    }

    /**
     * Returns every account document, decrypting the password fields too when deepDecrypt is set.
     */
    override fun getAllAccounts(deepDecrypt: Boolean): List<Document<Account>> {
        if (storageDriver == null) {
            throw PasswordManagerException("NativeException", "Not logged in", "NATIVE", "not_logged_in")
        }
        // The store is queried by model, and the loop below still skips any document whose model
        // is not "Account".
        val models = this.storageDriver!!.getAllDocumentsByModel("DocumentStorage", "Account")

        return models.mapNotNull {
            val encryptedDocument = jsonWithIgnoreUnknownKeys.decodeFromString<EncryptedDocument>(it)

            if (encryptedDocument.data.model != "Account") {
                return@mapNotNull null
            }
            val namespaceKey = namespaceKeys!!.single { ns -> ns.first == encryptedDocument.meta.encKey.id }.second
            val account = SJCLCrypto.decrypt(
                namespaceKey,
                SJCLSigningParams(
                    encryptedDocument.data.encrypted
                )
            )!!.let { acc -> jsonWithIgnoreUnknownKeys.decodeFromString<Account>(acc) }

            if (deepDecrypt && account is Account) {
                account.password = SJCLCrypto.decrypt(
                    namespaceKey,
                    SJCLSigningParams(
                        account.password.encryptedValue
                    )
                )!!.let { pw -> jsonWithIgnoreUnknownKeys.decodeFromString<Password>(pw) }
            }

            // The composite id joins meta.id and authorId with a dot, for example "d1" and "u7"
            // give "d1.u7"; getAccountById strips it back to "d1".
            Document(
                "${encryptedDocument.meta.id}.${encryptedDocument.meta.authorId}",
                encryptedDocument.meta.ownerId,
                encryptedDocument.meta.authorId,
                encryptedDocument.meta.namespaces,
                encryptedDocument.meta.encKey,
                encryptedDocument.meta.monitoringGuid,
                encryptedDocument.meta.seq,
                account,
                encryptedDocument.permissions,
                encryptedDocument.sharedBy
            )
        }
    }

    /**
     * Unlike accounts, credit cards are found by loading every document in the store and keeping
     * only the "CreditCard" model.
     */
    override fun getAllCreditCards(): List<Document<CreditCard>> {
        if (storageDriver == null) {
            throw PasswordManagerException("NativeException", "Not logged in", "NATIVE", "not_logged_in")
        }
        val documents = storageDriver!!.getAll("DocumentStorage")

        return documents.mapNotNull {
            val encryptedDocument = jsonWithIgnoreUnknownKeys.decodeFromString<EncryptedDocument>(it)

            if (encryptedDocument.data.model != "CreditCard") {
                return@mapNotNull null
            }
            // The lookup throws, as for accounts, when the document's encKey id does not match
            // exactly one held key.
            val namespaceKey = namespaceKeys!!.single { ns -> ns.first == encryptedDocument.meta.encKey.id }.second
            val creditCard = SJCLCrypto.decrypt(
                namespaceKey,
                SJCLSigningParams(
                    encryptedDocument.data.encrypted
                )
            )!!.let { cc -> jsonWithIgnoreUnknownKeys.decodeFromString<CreditCard>(cc) }

            Document(
                "${encryptedDocument.meta.id}.${encryptedDocument.meta.authorId}",
                encryptedDocument.meta.ownerId,
                encryptedDocument.meta.authorId,
                encryptedDocument.meta.namespaces,
                encryptedDocument.meta.encKey,
                encryptedDocument.meta.monitoringGuid,
                encryptedDocument.meta.seq,
                creditCard,
                encryptedDocument.permissions,
                encryptedDocument.sharedBy
            )
        }
    }

    /**
     * Identities are found the same way, by scanning all documents and keeping only the "Identity"
     * model.
     */
    override fun getAllIdentities(): List<Document<Identity>> {
        if (storageDriver == null) {
            throw PasswordManagerException("NativeException", "Not logged in", "NATIVE", "not_logged_in")
        }
        val documents = storageDriver!!.getAll("DocumentStorage")

        return documents.mapNotNull {
            val encryptedDocument = jsonWithIgnoreUnknownKeys.decodeFromString<EncryptedDocument>(it)

            if (encryptedDocument.data.model != "Identity") {
                return@mapNotNull null
            }
            val namespaceKey = namespaceKeys!!.single { ns -> ns.first == encryptedDocument.meta.encKey.id }.second
            val identity = SJCLCrypto.decrypt(
                namespaceKey,
                SJCLSigningParams(
                    encryptedDocument.data.encrypted
                )
            )!!.let { id -> jsonWithIgnoreUnknownKeys.decodeFromString<Identity>(id) }

            Document(
                "${encryptedDocument.meta.id}.${encryptedDocument.meta.authorId}",
                encryptedDocument.meta.ownerId,
                encryptedDocument.meta.authorId,
                encryptedDocument.meta.namespaces,
                encryptedDocument.meta.encKey,
                encryptedDocument.meta.monitoringGuid,
                encryptedDocument.meta.seq,
                identity,
                encryptedDocument.permissions,
                encryptedDocument.sharedBy
            )
        }
    }

    /**
     * Same lookup as getAccountById, but parses the payload as a CreditCard, with no nested value
     * to decrypt.
     */
    override fun getCreditCardById(documentId: String): CreditCard? {
        if (storageDriver == null) {
            throw PasswordManagerException("NativeException", "Not logged in", "NATIVE", "not_logged_in")
        }
        val id = documentId.split(".")[0]

        return storageDriver!!.get("DocumentStorage", id)?.let {
            val encryptedDocument = jsonWithIgnoreUnknownKeys.decodeFromString<EncryptedDocument>(it)

            val namespaceKey = namespaceKeys!!.single { ns -> ns.first == encryptedDocument.meta.encKey.id }.second
            val creditCard = SJCLCrypto.decrypt(
                namespaceKey,
                SJCLSigningParams(
                    encryptedDocument.data.encrypted
                )
            )!!.let { jsonWithIgnoreUnknownKeys.decodeFromString<CreditCard>(it) }

            Document(
                "${encryptedDocument.meta.id}.${encryptedDocument.meta.authorId}",
                encryptedDocument.meta.ownerId,
                encryptedDocument.meta.authorId,
                encryptedDocument.meta.namespaces,
                encryptedDocument.meta.encKey,
                encryptedDocument.meta.monitoringGuid,
                encryptedDocument.meta.seq,
                creditCard,
                encryptedDocument.permissions,
                encryptedDocument.sharedBy
            ).data
        }
    }

    /**
     * Same lookup as getAccountById, but parses the payload as an Identity.
     */
    override fun getIdentityById(documentId: String): Identity? {
        if (storageDriver == null) {
            throw PasswordManagerException("NativeException", "Not logged in", "NATIVE", "not_logged_in")
        }
        val id = documentId.split(".")[0]

        return storageDriver!!.get("DocumentStorage", id)?.let {
            val encryptedDocument = jsonWithIgnoreUnknownKeys.decodeFromString<EncryptedDocument>(it)

            val namespaceKey = namespaceKeys!!.single { ns -> ns.first == encryptedDocument.meta.encKey.id }.second
            val identity = SJCLCrypto.decrypt(
                namespaceKey,
                SJCLSigningParams(
                    encryptedDocument.data.encrypted
                )
            )!!.let { jsonWithIgnoreUnknownKeys.decodeFromString<Identity>(it) }

            Document(
                "${encryptedDocument.meta.id}.${encryptedDocument.meta.authorId}",
                encryptedDocument.meta.ownerId,
                encryptedDocument.meta.authorId,
                encryptedDocument.meta.namespaces,
                encryptedDocument.meta.encKey,
                encryptedDocument.meta.monitoringGuid,
                encryptedDocument.meta.seq,
                identity,
                encryptedDocument.permissions,
                encryptedDocument.sharedBy
            ).data
        }
    }

    /**
     * Checks only that a crypto salt and an encrypted user info blob are cached; it does not check
     * for the offline auth blob or the password.
     */
    override fun isVaultStoredOnDevice(): Boolean {
        val cryptoSalt = LocalStorageWrapper.getCryptoSalt(applicationContext)
        val userInfo = LocalStorageWrapper.getUserInfo(applicationContext)

        return cryptoSalt != null && userInfo != null
    }

    /**
     * An empty key list counts as locked, so a user with no namespace keys is never reported as
     * unlocked.
     */
    override fun isVaultUnlocked(): Boolean {
        return namespaceKeys != null && namespaceKeys!!.isNotEmpty()
    }

    /**
     * The order matters: verify the password, decrypt the user info, open storage for that user's
     * id, then decrypt namespace keys, which needs both the storage driver and the password hash.
     */
    override fun unlock(masterPassword: String) {
        val offlineAuthResult = verifyOfflineAuth(masterPassword)
        userInfo = getUserInfo(offlineAuthResult.encryptionKey)
        storageDriver = StorageDriver(applicationContext, userInfo!!.id)
        storeNamespaceKeysInMemory(offlineAuthResult.passwordHash)
    }
}
