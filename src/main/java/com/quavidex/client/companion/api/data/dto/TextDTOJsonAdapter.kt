/*
 * Converts TextDTO, an object of two strings, "languageTag" and "str". fromJson reads whichever of
 * the two keys appear, in any order, and skips others; toJson writes both keys, languageTag first.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TextDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TextDTO>() {
    private val options = JsonReader.Options.of("languageTag", "str")

    /**
     * One nullable String adapter serves both fields because they share a type.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "languageTag")

    override fun fromJson(reader: JsonReader): TextDTO {
        var languageTag: String? = null
        var str: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unread, so skipName and skipValue together
                    // move past the whole pair.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> languageTag = nullableStringAdapter.fromJson(reader)
                1 -> str = nullableStringAdapter.fromJson(reader)
                else -> {
                    continue
                }
            }
        }
        reader.endObject()
        // For an empty object {}, both fields come out null.
        return TextDTO(
                languageTag = languageTag,
                str = str
        )
    }

    override fun toJson(writer: JsonWriter, value: TextDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("languageTag")
        nullableStringAdapter.toJson(writer, value.languageTag)
        writer.name("str")
        nullableStringAdapter.toJson(writer, value.str)
        writer.endObject()
    }

    /**
     * 29 is the exact label length: 21 for the prefix, 7 for TextDTO and 1 for ")".
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("TextDTO").append(')')
    }
}
