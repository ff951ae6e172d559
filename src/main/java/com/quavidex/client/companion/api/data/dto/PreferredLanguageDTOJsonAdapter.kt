/*
 * Maps PreferredLanguageDTO to and from a JSON object with one optional "acceptLanguage" string.
 * Reading treats a missing key or a JSON null as a null field and skips every other name with its
 * value. Writing always emits the one key.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JSON adapter for [PreferredLanguageDTO].
 */
public class PreferredLanguageDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PreferredLanguageDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("acceptLanguage")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "acceptLanguage")

  /**
   * The capacity 42 is the exact length of "GeneratedJsonAdapter(PreferredLanguageDTO)", which is
   * 21 + 20 + 1 characters.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PreferredLanguageDTO").append(')') }

  public override fun fromJson(reader: JsonReader): PreferredLanguageDTO {
    var acceptLanguage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          acceptLanguage = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PreferredLanguageDTO(
        acceptLanguage = acceptLanguage
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: PreferredLanguageDTO?) {
    // Only a non-null DTO can be written; a nullable slot needs the nullSafe() wrapper named in
    // the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("acceptLanguage")
    stringAdapter.toJson(writer, value.acceptLanguage)
    writer.endObject()
  }
}
