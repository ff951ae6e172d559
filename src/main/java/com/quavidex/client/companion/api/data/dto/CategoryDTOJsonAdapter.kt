/*
 * Maps CategoryDTO to and from a JSON object with "categoryId", "name" and "spamType", each
 * through its own adapter from Moshi; the name goes through whatever adapter Moshi supplies for
 * TextDTO. Parsing accepts keys in any order, skips unknown ones and leaves absent ones null, so
 * an empty object {} yields CategoryDTO(null, null, null). Writing always emits the three names in
 * that fixed order.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CategoryDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "name", "spamType")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "categoryId")

  private val textAdapter: JsonAdapter<TextDTO?> = moshi.adapter(TextDTO::class.java, emptySet(),
      "name")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "spamType")

  public override fun fromJson(reader: JsonReader): CategoryDTO {
    var categoryId: Int? = null
    var name: TextDTO? = null
    var spamType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next name against the prebuilt options and returns its position in
      // that list (0, 1 or 2), or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> categoryId = intAdapter.fromJson(reader)
        1 -> name = textAdapter.fromJson(reader)
        2 -> spamType = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, which is why skipName comes first;
          // skipValue then consumes the whole value, including nested objects or arrays, before
          // the loop reads the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CategoryDTO(
        categoryId = categoryId,
        name = name,
        spamType = spamType
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: CategoryDTO?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("categoryId")
    intAdapter.toJson(writer, value.categoryId)
    writer.name("name")
    textAdapter.toJson(writer, value.name)
    writer.name("spamType")
    stringAdapter.toJson(writer, value.spamType)
    writer.endObject()
  }

  /**
   * 33 = 21 for the prefix + 11 for "CategoryDTO" + 1 for ')'.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CategoryDTO").append(')')
    }
}
