/*
 * Converts between a JSON object with a single "action" key and NonContactBlockingConfigDTO, whose
 * nonContactBlockingConfig property holds that value. Reading walks the object's names, hands the
 * "action" value to the Action adapter that Moshi resolves once at construction, and skips any
 * other name together with its value. Writing emits exactly that one key.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * Moshi JSON adapter for [NonContactBlockingConfigDTO].
 */
public class NonContactBlockingConfigDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NonContactBlockingConfigDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val actionAdapter: JsonAdapter<NonContactBlockingConfigDTO.Action> =
      moshi.adapter(NonContactBlockingConfigDTO.Action::class.java, emptySet(),
      "nonContactBlockingConfig")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("NonContactBlockingConfigDTO").append(')') }

  public override fun fromJson(reader: JsonReader): NonContactBlockingConfigDTO {
    var action: NonContactBlockingConfigDTO.Action? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here fails at once instead of being stored; if "action" appears more than
          // once, the last value wins.
          action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonContactBlockingConfig", "action", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching the end of the object without having seen "action" throws a missing-property error
    // instead of building a DTO.
    return NonContactBlockingConfigDTO(
        nonContactBlockingConfig = action ?: throw Util.missingProperty("nonContactBlockingConfig", "action", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: NonContactBlockingConfigDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    actionAdapter.toJson(writer, value.nonContactBlockingConfig)
    writer.endObject()
  }
}
