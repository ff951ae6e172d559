/*
 * Reads and writes CategoryCountsDTO as a JSON object with "category" and "count", and one shared
 * nullable-integer adapter from Moshi handles both. Neither key is required: an absent key leaves
 * its field null, and a repeated key overwrites the earlier value.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CategoryCountsDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryCountsDTO>() {
  /**
   * Order matters: selectName returns 0 for "category" and 1 for "count", matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category", "count")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "category")

  public override fun fromJson(reader: JsonReader): CategoryCountsDTO {
    var category: Int? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> category = integerAdapter.fromJson(reader)
        1 -> count = integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CategoryCountsDTO(
        category = category,
        count = count
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: CategoryCountsDTO?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("category")
    integerAdapter.toJson(writer, value.category)
    writer.name("count")
    // Both names are always written; when a value is null, Moshi's JsonWriter drops the name
    // unless serializeNulls is on, so whether it shows up depends on the writer.
    integerAdapter.toJson(writer, value.count)
    writer.endObject()
  }

  /**
   * 39 = the 21-character prefix + 17 for "CategoryCountsDTO" + 1 for ')'.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CategoryCountsDTO").append(')')
    }
}
