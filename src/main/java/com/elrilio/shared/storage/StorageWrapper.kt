/*
 * Reads key pairs and namespace keys, stored as JSON strings in two StorageDriver collections, and
 * decodes them with the default kotlinx Json instance.
 */
package com.elrilio.shared.storage

import com.elrilio.shared.models.CryptoKeyPair
import com.elrilio.shared.models.NamespaceKey
import kotlinx.serialization.json.Json

object StorageWrapper {
    fun getCryptoKeyPairById(storageDriver: StorageDriver, id: String): CryptoKeyPair? {
        // An absent id gives null, while malformed JSON throws from decodeFromString.
        val storedKeyPair = storageDriver.get("KeyPairStorage", id) ?: return null
        return Json.decodeFromString<CryptoKeyPair>(storedKeyPair)
    }

    fun getNamespaceKeys(storageDriver: StorageDriver): List<NamespaceKey> {
        val storedNamespaceKey = storageDriver.getAll("NamespaceKeyStorage")
        return storedNamespaceKey.map { item ->
            Json.decodeFromString<NamespaceKey>(item)
        }
    }
}
