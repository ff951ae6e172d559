/*
 * Decrypts SJCL-encrypted JSON with a key and decodes the plaintext into a bare value or a
 * Document. Both functions wrap the ciphertext in SJCLSigningParams, decrypt it, then decode with
 * the Json instance that skips unknown keys.
 */
package com.elrilio.shared.utils

import com.elrilio.shared.crypto.SJCLCrypto
import com.elrilio.shared.models.EncryptedDocument
import com.elrilio.shared.models.SJCLSigningParams
import com.elrilio.shared.models.document.Document
import kotlinx.serialization.decodeFromString

inline fun <reified T> decryptAndParseData(
    encryptedData: String,
    encryptionKey: String
): T {
    val signingParams = SJCLSigningParams(encryptedData)
    val decryptedData = SJCLCrypto.decrypt(encryptionKey, signingParams)

    // A null decryption result throws NullPointerException here.
    return jsonWithIgnoreUnknownKeys.decodeFromString<T>(decryptedData!!)
}

inline fun <reified T> EncryptedDocument.decryptDocument(
    encryptionKey: String,
    deepDecrypt: Boolean,
): Document<T> {
    // Only the encrypted field of data is read, and its plaintext must be a whole Document.
    val sjclSigningParams = SJCLSigningParams(data.encrypted)
    val rawDecryptedData = SJCLCrypto.decrypt(encryptionKey, sjclSigningParams)
    val decryptedData =
        jsonWithIgnoreUnknownKeys.decodeFromString<Document<T>>(rawDecryptedData!!)

    return decryptedData
}
