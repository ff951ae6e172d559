/*
 * Holds a list of previous passwords; OldPasswordsDecryptedSerializer, not generated code, decides
 * how it is serialized.
 */
package com.elrilio.shared.models.document

import com.elrilio.shared.models.OldPasswordsDecryptedSerializer
import kotlinx.serialization.Serializable

@Serializable(with = OldPasswordsDecryptedSerializer::class)
data class OldPasswords(
    val isDecrypted: Boolean,
    val encryptedValue: String,
    var value: List<OldPassword>,

    )
