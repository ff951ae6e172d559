/*
 * Reads and writes UpdateHashedContactPostDTO as a JSON object whose string keys anonymizedContact
 * and type are both required. fromJson collects both values while scanning names and throws as
 * soon as either arrives as JSON null. After the object closes, it throws if either key never
 * appeared, and only then are both locals known non-null for the constructor. toJson writes both
 * keys in order and rejects a null DTO.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [UpdateHashedContactPostDTO].
 */
internal class UpdateHashedContactPostDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateHashedContactPostDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "anonymizedContact",
            "type",
        )

    /**
     * One adapter is shared by both fields; Moshi's built-in String adapter returns null for JSON
     * null, which the elvis checks below turn into errors.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "hashedContact",
        )

    override fun fromJson(reader: JsonReader): UpdateHashedContactPostDTO {
        var hashedContact: String? = null
        var updateType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null anonymizedContact fails here with a JsonDataException naming
                // both the property and the JSON key, as for
                // {"anonymizedContact":null,"type":"x"}.
                0 ->
                    hashedContact =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hashedContact",
                                "anonymizedContact",
                                reader,
                            )

                1 ->
                    updateType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "updateType",
                                "type",
                                reader,
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This runs after endObject, so the whole object is consumed first; for {"type":"x"} it
        // throws missingProperty for hashedContact, which is checked before updateType.
        if (hashedContact == null) {
            throw Util.missingProperty("hashedContact", "anonymizedContact", reader)
        }
        if (updateType == null) {
            throw Util.missingProperty("updateType", "type", reader)
        }

        return UpdateHashedContactPostDTO(
            hashedContact = hashedContact,
            updateType = updateType,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateHashedContactPostDTO?) {
        if (value_==null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("anonymizedContact")
        stringAdapter.toJson(writer, value_.hashedContact)
        writer.name("type")
        stringAdapter.toJson(writer, value_.updateType)
        writer.endObject()
    }

    override fun toString(): String = buildString("GeneratedJsonAdapter(UpdateHashedContactPostDTO)".length) {
        append("GeneratedJsonAdapter(UpdateHashedContactPostDTO)")
    }
}
