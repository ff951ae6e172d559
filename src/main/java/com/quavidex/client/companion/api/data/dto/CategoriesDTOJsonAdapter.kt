/*
 * Converts between a JSON object holding a "categories" array and CategoriesDTO, reading and
 * writing that one field through a list adapter taken from the supplied Moshi instance. fromJson
 * walks the object's names, keeps the last "categories" value it sees and skips every other key.
 * toJson writes the field back out.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class CategoriesDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoriesDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categories")

  /**
   * Each list element is read and written by whatever adapter the Moshi instance supplies for
   * CategoryDTO.
   */
  private val categoriesAdapter: JsonAdapter<List<CategoryDTO>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      CategoryDTO::class.java), emptySet(), "categories")

  public override fun fromJson(reader: JsonReader): CategoriesDTO {
    // Stays null when the key is absent, so the result gets categories = null rather than an empty
    // list.
    var categories: List<CategoryDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> categories = categoriesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CategoriesDTO(
        categories = categories
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: CategoriesDTO?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("categories")
    categoriesAdapter.toJson(writer, value.categories)
    writer.endObject()
  }

  /**
   * Capacity 35 is the exact length of the result: 21 for the prefix, 13 for "CategoriesDTO" and 1
   * for the closing parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CategoriesDTO").append(')')
    }
}
