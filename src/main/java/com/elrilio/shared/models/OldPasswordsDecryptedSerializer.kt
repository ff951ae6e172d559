/*
 * Converts OldPasswords to and from JSON in two shapes: a bare string is the still-encrypted form,
 * and an object whose "value" key holds a list of OldPassword entries is the decrypted form.
 * deserialize picks the shape from the element type and sets the decrypted flag to match.
 * serialize picks the shape from that flag, so a value is written back in the shape it was read
 * in. Decoding always needs a JSON decoder; encoding needs one only for the decrypted form.
 */
package com.elrilio.shared.models

import com.elrilio.shared.models.document.OldPassword
import com.elrilio.shared.models.document.OldPasswords
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

object OldPasswordsDecryptedSerializer : KSerializer<OldPasswords> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("StringValue")

    override fun deserialize(decoder: Decoder): OldPasswords {
        // The shape test reads raw JSON elements, so any other format fails here with
        // IllegalArgumentException.
        require(decoder is JsonDecoder)
        when(val element = decoder.decodeJsonElement()) {
            is JsonPrimitive -> {
                if(element.jsonPrimitive.isString)
                    return OldPasswords(false, element.jsonPrimitive.content, emptyList())
                else throw Exception()
            }
            is JsonObject -> {
                val jsonVal = element["value"]
                // A missing "value" key throws NullPointerException; the list is decoded with
                // default Json settings rather than the caller's.
                val value = Json.decodeFromJsonElement(ListSerializer(OldPassword.serializer()), jsonVal!!)
                return OldPasswords(true, "", value)
            }
            else -> throw Exception()
        }
    }

    override fun serialize(encoder: Encoder, value: OldPasswords) {
        if(value.isDecrypted) {
            require(encoder is JsonEncoder)
            val element = Json.parseToJsonElement(Json.encodeToString(ListSerializer(OldPassword.serializer()),
                value.value
            ))
            val jsonObject = JsonObject(mapOf("value" to element))
            encoder.encodeJsonElement(jsonObject)
        } else encoder.encodeString(value.encryptedValue)
    }
}
