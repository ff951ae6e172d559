/*
 * Decodes a JSON document whose concrete class is known only at runtime. The `_meta` object is
 * decoded first, and its type string selects which document class the full JSON object is decoded
 * into. It works only with a JSON decoder, because it needs both the raw element tree and the Json
 * instance that read it. A JSON object without `_meta` yields null, while any other input that
 * cannot be resolved throws.
 */
package com.elrilio.shared.models

import com.elrilio.shared.models.document.Account
import com.elrilio.shared.models.document.Address
import com.elrilio.shared.models.document.BankAccount
import com.elrilio.shared.models.document.BasicInfo
import com.elrilio.shared.models.document.CreditCard
import com.elrilio.shared.models.document.DriverLicense
import com.elrilio.shared.models.document.Email
import com.elrilio.shared.models.document.HealthInsurance
import com.elrilio.shared.models.document.Identity
import com.elrilio.shared.models.document.Meta
import com.elrilio.shared.models.document.NationalId
import com.elrilio.shared.models.document.Note
import com.elrilio.shared.models.document.Passport
import com.elrilio.shared.models.document.PasswordManagerDocument
import com.elrilio.shared.models.document.Phone
import com.elrilio.shared.models.document.SocialSecurityNumber
import com.elrilio.shared.models.document.Username

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

object GenericDocSerializer : KSerializer<PasswordManagerDocument?> {
    override fun deserialize(decoder: Decoder): PasswordManagerDocument? {
        // Any non-JSON format fails here with IllegalArgumentException. After this check the
        // decoder is smart-cast, so the JSON-only calls below can use it.
        require(decoder is JsonDecoder)
        // The value is read once as a tree so its `_meta` can be inspected and the same element
        // then decoded again as the chosen class.
        val element = decoder.decodeJsonElement()
        if (element is JsonObject) {
            // The concrete document type is taken from the "_meta" object
            val rawMeta = element["_meta"] ?: return null
            // The metadata is decoded with the same Json configuration. The full element, still
            // holding `_meta`, is what the chosen class's serializer receives.
            val metadata = decoder.json.decodeFromJsonElement<Meta>(rawMeta)
            // Matching is exact and case-sensitive. For example, a type of "Passport" decodes to
            // Passport, while "passport" matches no branch and falls through to the throw.
            when (metadata.type) {
                "Identity" -> return decoder.json.decodeFromJsonElement<Identity>(element)
                "Note" -> return decoder.json.decodeFromJsonElement<Note>(element)
                "Email" -> return decoder.json.decodeFromJsonElement<Email>(element)
                "Phone" -> return decoder.json.decodeFromJsonElement<Phone>(element)
                "BasicInfo" -> return decoder.json.decodeFromJsonElement<BasicInfo>(element)
                "Account" -> return decoder.json.decodeFromJsonElement<Account>(element)
                "Username" -> return decoder.json.decodeFromJsonElement<Username>(element)
                "Address" -> return decoder.json.decodeFromJsonElement<Address>(element)
                "NationalId" -> return decoder.json.decodeFromJsonElement<NationalId>(element)
                "BankAccount" -> return decoder.json.decodeFromJsonElement<BankAccount>(element)
                "CreditCard" -> return decoder.json.decodeFromJsonElement<CreditCard>(element)
                "HealthInsurance" -> return decoder.json.decodeFromJsonElement<HealthInsurance>(element)
                "Passport" -> return decoder.json.decodeFromJsonElement<Passport>(element)
                "SocialSecurityNumber" -> return decoder.json.decodeFromJsonElement<SocialSecurityNumber>(element)
                "DriverLicense" -> return decoder.json.decodeFromJsonElement<DriverLicense>(element)
            }
        }
        // Reached when the element is not an object (an array, a primitive or JSON null) or when
        // the type matches none of the listed names. The exception carries no message.
        throw Exception()
    }

    override fun serialize(encoder: Encoder, value: PasswordManagerDocument?) {
        TODO("Not yet implemented")
    }

    /**
     * The getter builds a new descriptor on every access.
     */
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("value")
}
