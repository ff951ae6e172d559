/*
 * Reads and writes the ReportsDTO wrapper, an object whose only known key is "reports" and holds a
 * list. fromJson skips any other key and leaves reports null when the key is absent, and toJson
 * always writes that one key.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReportsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportsDTO>() {
    private val options = JsonReader.Options.of("reports")

    /**
     * newParameterizedType builds the type List<ReportDTO>, so Moshi resolves a list adapter that
     * reads each element with whatever adapter it finds for ReportDTO.
     */
    private val nullableListOfNullableReportDTOAdapter =
            moshi.adapter<List<ReportDTO>?>(Types.newParameterizedType(List::class.java, ReportDTO::class.java), emptySet(), "reports")

    override fun fromJson(reader: JsonReader): ReportsDTO {
        var reports: List<ReportDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and its value are
                    // both skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> reports = nullableListOfNullableReportDTOAdapter.fromJson(reader)
                else -> {
                    continue
                }
            }
        }
        reader.endObject()
        return ReportsDTO(
                reports = reports
        )
    }

    override fun toJson(writer: JsonWriter, value: ReportsDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reports")
        nullableListOfNullableReportDTOAdapter.toJson(writer, value.reports)
        writer.endObject()
    }

    /**
     * 32 is the exact label length: 21 for the prefix, 10 for ReportsDTO and 1 for ")".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ReportsDTO").append(')')
    }
}
