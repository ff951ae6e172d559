/*
 * Open base type that Passport extends. Values declared as this type serialize through
 * GenericDocSerializer.
 */
package com.elrilio.shared.models.document

import com.elrilio.shared.models.GenericDocSerializer
import kotlinx.serialization.Serializable

@Serializable(with = GenericDocSerializer::class)
open class PasswordManagerDocument : PasswordManagerSerializable()
