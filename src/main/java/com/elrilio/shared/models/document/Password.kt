/*
 * Holds a password in both encrypted and plain form, encoded only through
 * PasswordDecryptedSerializer.
 */
package com.elrilio.shared.models.document

import com.elrilio.shared.models.PasswordDecryptedSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PasswordDecryptedSerializer::class)
data class Password(
    val isDecrypted: Boolean,
    val encryptedValue: String,
    var value: String
)
