/*
 * Reads and writes CategoryStatusListDTO as a JSON object with a required "type" and an optional
 * "dispositionCategories" array. Each array element goes through the adapter Moshi supplies for
 * CategoryStatusDTO. Type is checked twice: once for an explicit null while reading, and once for
 * absence after endObject. Unknown keys are skipped, and writing always emits both names in a
 * fixed order.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class CategoryStatusListDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryStatusListDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "dispositionCategories")

  /**
   * Enum text becomes a Type through whatever adapter the Moshi instance supplies, and that
   * adapter, not Type.value, decides which spellings are accepted.
   */
  private val typeAdapter: JsonAdapter<CategoryStatusListDTO.Type> = moshi.adapter(CategoryStatusListDTO.Type::class.java, emptySet(), "type")

  private val listAdapter: JsonAdapter<List<CategoryStatusDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryStatusDTO::class.java),
      emptySet(), "dispositionCategories")

  public override fun fromJson(reader: JsonReader): CategoryStatusListDTO {
    var type: CategoryStatusListDTO.Type? = null
    var dispositionCategories: List<CategoryStatusDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // {"type": null} is rejected here at once through unexpectedNull.
          type = typeAdapter.fromJson(reader)
              ?: throw unexpectedNull("type", "type", reader)
        }
        1 -> dispositionCategories = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent "type" reaches this point as null and fails through missingProperty, while an
    // absent or null "dispositionCategories" simply stays null.
    return CategoryStatusListDTO(
        type = type ?: throw missingProperty("type", "type", reader),
        dispositionCategories = dispositionCategories
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: CategoryStatusListDTO?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("dispositionCategories")
    listAdapter.toJson(writer, value.dispositionCategories)
    writer.endObject()
  }

  /**
   * 43 = 21 for the prefix + 21 for "CategoryStatusListDTO" + 1 for ')'.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CategoryStatusListDTO").append(')')
    }
}
