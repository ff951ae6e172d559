/*
 * Converts CategoryStatusDTO to and from JSON, where "action" is required and "description",
 * "display" and "id" are optional strings that share one string adapter. While parsing, action
 * sits in a nullable local so the loop can run before anyone knows whether it is present. It is
 * checked at two points: when the key carries an explicit null, and after the object closes if the
 * key never appeared. Unknown keys are skipped.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class CategoryStatusDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryStatusDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "description", "display", "id")

  private val actionAdapter: JsonAdapter<NonContactBlockingConfigDTO.Action> = moshi.adapter(NonContactBlockingConfigDTO.Action::class.java,
      emptySet(), "action")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "description")

  public override fun fromJson(reader: JsonReader): CategoryStatusDTO {
    var action: NonContactBlockingConfigDTO.Action? = null
    var description: String? = null
    var display: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here, as in {"action": null}, fails at once through unexpectedNull instead
          // of waiting for the end of the object.
          action = actionAdapter.fromJson(reader)
              ?: throw unexpectedNull("action", "action", reader)
        }
        1 -> description = stringAdapter.fromJson(reader)
        2 -> display = stringAdapter.fromJson(reader)
        3 -> id = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no "action" key was seen, for example in {"id":"a"}, action is still null here and
    // missingProperty is thrown, so no DTO is built without an action.
    return CategoryStatusDTO(
        action = action ?: throw missingProperty("action", "action", reader),
        description = description,
        display = display,
        id = id
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: CategoryStatusDTO?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("action")
    actionAdapter.toJson(writer, value.action)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("display")
    stringAdapter.toJson(writer, value.display)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CategoryStatusDTO").append(')')
    }
}
