/*
 * Reads and writes UserReportDTO as a JSON object with keys comment, category, id, phone and
 * timestamp, each of which may be missing or null. fromJson sends each known name to the adapter
 * for that property's type, skips unknown names and builds the DTO after the object closes. toJson
 * writes all five keys in a fixed order and throws on a null DTO.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [UserReportDTO].
 */
internal class UserReportDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserReportDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "comment",
            "category",
            "id",
            "phone",
            "timestamp",
        )

    /**
     * Nested objects are handed to whatever adapters Moshi resolves for TextDTO and PhoneDTO, so
     * their inner key mapping is defined by those types.
     */
    private val commentAdapter: JsonAdapter<TextDTO?> =
        moshi.adapter(
            TextDTO::class.java,
            emptySet(),
            "comment",
        )

    /**
     * The boxed Integer type lets JSON null map to null; a number with a fraction or outside int
     * range makes reading category throw.
     */
    private val categoryAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "category",
        )

    /**
     * Shared by id and timestamp, so timestamp is kept as the raw JSON string with no date parsing
     * here.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val phoneAdapter: JsonAdapter<PhoneDTO?> =
        moshi.adapter(
            PhoneDTO::class.java,
            emptySet(),
            "phone",
        )

    override fun fromJson(reader: JsonReader): UserReportDTO {
        var comment: TextDTO? = null
        var category: Int? = null
        var id: String? = null
        var phone: PhoneDTO? = null
        var timestamp: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> comment = commentAdapter.fromJson(reader)
                1 -> category = categoryAdapter.fromJson(reader)
                2 -> id = stringAdapter.fromJson(reader)
                3 -> phone = phoneAdapter.fromJson(reader)
                4 -> timestamp = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UserReportDTO(
            comment = comment,
            category = category,
            id = id,
            phone = phone,
            timestamp = timestamp,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserReportDTO?) {
        if(value_==null){ throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        // Unless the writer has serializeNulls enabled, Moshi's JsonWriter drops each name whose
        // value is written as null, so null properties are left out of the output.
        writer.beginObject()
        writer.name("comment")
        commentAdapter.toJson(writer, value_.comment)
        writer.name("category")
        categoryAdapter.toJson(writer, value_.category)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("phone")
        phoneAdapter.toJson(writer, value_.phone)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }

    override fun toString(): String = buildString("GeneratedJsonAdapter(UserReportDTO)".length) {
        append("GeneratedJsonAdapter(UserReportDTO)")
    }
}
