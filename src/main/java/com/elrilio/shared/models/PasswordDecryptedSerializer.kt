/*
 * Converts Password to and from JSON: a bare string is the encrypted form, and an object like
 * {"value": "text"} is the decrypted form. The flag set on read picks the shape on write, and the
 * field the other form would use is left empty.
 */
package com.elrilio.shared.models

import com.elrilio.shared.models.document.Password
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object PasswordDecryptedSerializer : KSerializer<Password> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("StringValue")

    override fun deserialize(decoder: Decoder): Password {
        require(decoder is JsonDecoder)
        val element = decoder.decodeJsonElement()
        if(element is JsonPrimitive && element.jsonPrimitive.isString)
            return Password(false, element.jsonPrimitive.content, "")
        // Anything that is not an encrypted string must be an object holding the decrypted value
        val jsonVal = element.jsonObject["value"]
        // An object whose "value" is missing or not a string is rejected; an element that is
        // neither a string nor an object already fails in jsonObject.
        if(jsonVal is JsonPrimitive && jsonVal.isString)
            return Password(true, "", jsonVal.content)
        throw Exception()
    }

    override fun serialize(encoder: Encoder, value: Password) {
        if(value.isDecrypted)
            {
                require(encoder is JsonEncoder)
                // For value "abc" this builds {"value":"abc"}, and its text is parsed back into an
                // element before it is handed to the encoder.
                val element = Json.parseToJsonElement(JsonObject(mapOf("value" to JsonPrimitive(value.value))).toString())
                encoder.encodeJsonElement(element)
            }
        else encoder.encodeString(value.encryptedValue)
    }
}
