/*
 * Reads and writes HashedContactDTO as a JSON object whose single anonymizedContact key feeds the
 * hashedContact property. Reading records in a bit mask whether that key was seen. When it wasn't,
 * the DTO is built through a reflected constructor so the declared empty-string default applies.
 * That constructor is looked up once and kept in a volatile field.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused")
class HashedContactDTOJsonAdapter(moshi: Moshi) : JsonAdapter<HashedContactDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("anonymizedContact")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "hashedContact")

    @Volatile
    private var constructorRef: Constructor<HashedContactDTO>? = null

    override fun fromJson(reader: JsonReader): HashedContactDTO {
        var hashedContact: String? = null
        // All bits start set and bit 0 stands for hashedContact, cleared once the key is read:
        // after {} mask0 is still -1, after a value it is 0xfffffffe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hashedContact = stringAdapter.fromJson(reader)
                    if (hashedContact == null) {
                        // An explicit JSON null is rejected rather than mapped to the default.
                        throw Util.unexpectedNull("hashedContact", "anonymizedContact", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            HashedContactDTO(
                hashedContact = hashedContact as String
            )
        } else {
            // The constructor taking a String, an int mask and a marker is how Kotlin applies
            // default arguments: with bit 0 set it ignores the null passed here and uses the empty
            // string.
            val localConstructor: Constructor<HashedContactDTO> = this.constructorRef ?:
                HashedContactDTO::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            localConstructor.newInstance(
                hashedContact,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HashedContactDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("anonymizedContact")
        stringAdapter.toJson(writer, value_.hashedContact)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(38)
            .apply {
                append("GeneratedJsonAdapter(")
                append("HashedContactDTO")
                append(')')
            }.toString()
    }
}
