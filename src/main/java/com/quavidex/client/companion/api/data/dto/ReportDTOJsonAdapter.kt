/*
 * Converts a JSON object to and from ReportDTO with Moshi. fromJson matches each key against
 * options, passes the value to that key's adapter, and keeps results in locals until the object
 * closes, then builds the DTO. toJson writes the same five keys in a fixed order. Unknown keys are
 * skipped, and missing keys leave their field null.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReportDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportDTO>() {
    /**
     * The positions here must match the when branches in fromJson, from "comment" at 0 to
     * "timestamp" at 4; reordering one without the other sends values to the wrong field.
     */
    private val options = JsonReader.Options.of("comment", "category", "id", "phone", "timestamp")

    private val commentAdapter = moshi.adapter<TextDTO?>(TextDTO::class.java, emptySet(), "comment")

    /**
     * javaObjectType yields java.lang.Integer, so category can be null rather than a primitive
     * int.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "category")

    /**
     * Shared by id, phone and timestamp, since all three are nullable Strings with no qualifier
     * annotations.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): ReportDTO {
        var comment: TextDTO? = null
        var category: Int? = null
        var id: String? = null
        var phone: String? = null
        var timestamp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> comment = commentAdapter.fromJson(reader)
                1 -> category = nullableIntAdapter.fromJson(reader)
                2 -> id = nullableStringAdapter.fromJson(reader)
                3 -> phone = nullableStringAdapter.fromJson(reader)
                // A repeated key overwrites the earlier local, so the last occurrence wins.
                4 -> timestamp = nullableStringAdapter.fromJson(reader)
                else -> {
                    continue
                }
            }
        }
        reader.endObject()
        return ReportDTO(
                comment = comment,
                category = category,
                id = id,
                phone = phone,
                timestamp = timestamp
        )
    }

    override fun toJson(writer: JsonWriter, value: ReportDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment")
        commentAdapter.toJson(writer, value.comment)
        writer.name("category")
        nullableIntAdapter.toJson(writer, value.category)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    /**
     * 31 is the exact label length: 21 for the prefix with "(", 9 for ReportDTO and 1 for ")".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ReportDTO").append(')')
    }
}
