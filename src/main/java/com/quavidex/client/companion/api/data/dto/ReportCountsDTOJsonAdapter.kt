/*
 * Converts ReportCountsDTO to and from a JSON object with three optional integer fields through
 * Moshi. Reading matches each key against a fixed options table, hands its value to one shared
 * nullable Int adapter and skips keys not in the table. Writing emits all three keys in a fixed
 * order, including those whose value is null.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ReportCountsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ReportCountsDTO>()
    {
    /**
     * The index of each name here must match the when branches in fromJson: 0 notSpam, 1 spam, 2
     * total.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("notSpam", "spam", "total")

    /**
     * One boxed, nullable Int adapter serves all three fields, so a JSON null reads back as a
     * Kotlin null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "notSpam")

    override fun fromJson(reader: JsonReader): ReportCountsDTO {
        var notSpam: Int? = null
        var spam: Int? = null
        var total: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so extra keys are dropped instead
            // of causing a failure.
            when (reader.selectName(options)) {
                0 -> notSpam = integerAdapter.fromJson(reader)
                1 -> spam = integerAdapter.fromJson(reader)
                2 -> total = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its variable at null, so {"spam":3} yields
        // notSpam=null, spam=3, total=null.
        return ReportCountsDTO(
            notSpam = notSpam,
            spam = spam,
            total = total
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReportCountsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notSpam")
        integerAdapter.toJson(writer, value_.notSpam)
        writer.name("spam")
        integerAdapter.toJson(writer, value_.spam)
        writer.name("total")
        integerAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    /**
     * The 37 passed to buildString only sets the starting buffer capacity for the text.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter").append('(').append("ReportCountsDTO").append(')') }
}
