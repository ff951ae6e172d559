/*
 * Turns a JSON object with keys phone, type, label and privateNumberHash into a TypedNumberDTO and
 * back. All four values go through one shared nullable String adapter. Reading walks the object's
 * names once, keeps each known value in a local, skips unknown names and builds the DTO after the
 * object closes, so a missing or JSON-null key stays null. Writing emits the same four keys in a
 * fixed order and throws on a null DTO.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [TypedNumberDTO].
 */
internal class TypedNumberDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TypedNumberDTO>() {
    /**
     * The position of each name here is what selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "phone",
            "type",
            "label",
            "privateNumberHash",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "phone",
        )

    override fun fromJson(reader: JsonReader): TypedNumberDTO {
        var phone: String? = null
        var phoneType: String? = null
        var label: String? = null
        var privateNumberHash: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> phone = stringAdapter.fromJson(reader)
                1 -> phoneType = stringAdapter.fromJson(reader)
                2 -> label = stringAdapter.fromJson(reader)
                3 -> privateNumberHash = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments are passed by position, so their order must follow the TypedNumberDTO
        // constructor; a key repeated in the input keeps its last value because each branch
        // overwrites its local.
        return TypedNumberDTO(
            phone,
            phoneType,
            label,
            privateNumberHash,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TypedNumberDTO?) {
        if(value_==null){ throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("type")
        stringAdapter.toJson(writer, value_.phoneType)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("privateNumberHash")
        // The JSON key privateNumberHash is filled from the privateHash property.
        stringAdapter.toJson(writer, value_.privateHash)
        writer.endObject()
    }

    override fun toString(): String = buildString("GeneratedJsonAdapter(TypedNumberDTO)".length) {
        append("GeneratedJsonAdapter(TypedNumberDTO)")
    }
}
