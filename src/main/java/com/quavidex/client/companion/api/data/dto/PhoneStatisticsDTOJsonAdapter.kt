/*
 * Maps PhoneStatisticsDTO to and from a JSON object with optional "reportCounts" and
 * "categoryCounts". Each nested value is delegated to an adapter that Moshi resolves once at
 * construction: one for ReportCountsDTO, and one for a List of CategoryCountsDTO built with
 * Types.newParameterizedType so that the element type survives erasure. Keys that are absent or
 * null leave the field null. Unknown names are skipped with their whole value, nested objects
 * included.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi JSON adapter for [PhoneStatisticsDTO].
 */
public class PhoneStatisticsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PhoneStatisticsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reportCounts", "categoryCounts")

  private val reportCountsAdapter: JsonAdapter<ReportCountsDTO?> =
      moshi.adapter(ReportCountsDTO::class.java, emptySet(), "reportCounts")

  private val categoryCountsAdapter: JsonAdapter<List<CategoryCountsDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryCountsDTO::class.java),
      emptySet(), "categoryCounts")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PhoneStatisticsDTO").append(')') }

  public override fun fromJson(reader: JsonReader): PhoneStatisticsDTO {
    var reportCounts: ReportCountsDTO? = null
    var categoryCounts: List<CategoryCountsDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If a key repeats, the later value replaces the earlier one.
          reportCounts = reportCountsAdapter.fromJson(reader)
        }
        1 -> {
          categoryCounts = categoryCountsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhoneStatisticsDTO(
        reportCounts = reportCounts,
        categoryCounts = categoryCounts
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: PhoneStatisticsDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written, even for null fields; how a null comes out depends on the
    // writer's null-serialization setting.
    writer.beginObject()
    writer.name("reportCounts")
    reportCountsAdapter.toJson(writer, value.reportCounts)
    writer.name("categoryCounts")
    categoryCountsAdapter.toJson(writer, value.categoryCounts)
    writer.endObject()
  }
}
