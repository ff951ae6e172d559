/*
 * Maps PhoneDTO to and from a JSON object with optional "rawPhone", "type" and "parsingHints". The
 * two strings share one nullable String adapter. The hints go through a List adapter whose element
 * conversion Moshi resolves for ParsingHintsDTO, so each list item is read and written as a nested
 * object. Absent or null keys leave fields null, and unknown names are skipped.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi JSON adapter for [PhoneDTO].
 */
public class PhoneDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PhoneDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rawPhone", "type", "parsingHints")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "rawPhone")

  /**
   * The JSON key is "parsingHints" while the Kotlin property is hints; options, fromJson and
   * toJson must all keep using the JSON key.
   */
  private val parsingHintsAdapter: JsonAdapter<List<ParsingHintsDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ParsingHintsDTO::class.java),
      emptySet(), "hints")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PhoneDTO").append(')') }

  public override fun fromJson(reader: JsonReader): PhoneDTO {
    var rawPhone: String? = null
    var type: String? = null
    var parsingHints: List<ParsingHintsDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rawPhone = stringAdapter.fromJson(reader)
        }
        1 -> {
          type = stringAdapter.fromJson(reader)
        }
        2 -> {
          parsingHints = parsingHintsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhoneDTO(
        rawPhone = rawPhone,
        type = type,
        hints = parsingHints
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: PhoneDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rawPhone")
    stringAdapter.toJson(writer, value.rawPhone)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    // Written under the JSON key rather than the property name, so the output reads back through
    // fromJson.
    writer.name("parsingHints")
    parsingHintsAdapter.toJson(writer, value.hints)
    writer.endObject()
  }
}
