/*
 * Maps ParsingHintsDTO to and from a JSON object with optional "value" and "type" strings, both
 * handled by one shared nullable String adapter. A missing key and an explicit null both leave the
 * field null, and unknown names are skipped. No key is required, so {} yields a DTO with two
 * nulls.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JSON adapter for [ParsingHintsDTO].
 */
public class ParsingHintsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParsingHintsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "type")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "value")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ParsingHintsDTO").append(')') }

  public override fun fromJson(reader: JsonReader): ParsingHintsDTO {
    var value_: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value_ = stringAdapter.fromJson(reader)
        }
        1 -> {
          type = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ParsingHintsDTO(
        value = value_,
        type = type
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: ParsingHintsDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written; whether a null field appears as JSON null depends on the
    // writer's null-serialization setting.
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
