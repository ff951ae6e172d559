/*
 * Converts CallerIdDTO to and from JSON. fromJson reads one object, sends identityData and
 * reputationData to nested adapters taken from Moshi and skips any other key. toJson writes both
 * keys in the same order and passes each value, null or not, to its adapter.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CallerIdDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CallerIdDTO>() {
  /**
   * Index 0 is identityData and index 1 is reputationData; the branches in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identityData",
      "reputationData")

  private val identityDataAdapter: JsonAdapter<IdentityDataDTO?> =
      moshi.adapter(IdentityDataDTO::class.java, emptySet(), "identityData")

  private val reputationDataAdapter: JsonAdapter<ReputationDataDTO?> =
      moshi.adapter(ReputationDataDTO::class.java, emptySet(), "reputationData")

  override fun fromJson(reader: JsonReader): CallerIdDTO {
    var identityData: IdentityDataDTO? = null
    var reputationData: ReputationDataDTO? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for a key that is not in options, so unknown keys such as extra server
      // fields are skipped rather than rejected.
      when (reader.selectName(options)) {
        0 -> identityData = identityDataAdapter.fromJson(reader)
        1 -> reputationData = reputationDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys are missing, the result is a CallerIdDTO with both fields null.
    return CallerIdDTO(
        identityData = identityData,
        reputationData = reputationData
    )
  }

  override
      fun toJson(writer: JsonWriter, value: CallerIdDTO?) {
    // Passing a null DTO throws here; callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identityData")
    identityDataAdapter.toJson(writer, value.identityData)
    writer.name("reputationData")
    reputationDataAdapter.toJson(writer, value.reputationData)
    writer.endObject()
  }

  /**
   * Gives the adapter a readable name when it is printed; 33 is just the initial capacity of the
   * StringBuilder.
   */
  override fun toString(): String =
      buildString(33) {
          append("GeneratedJsonAdapter").append('(').append("CallerIdDTO").append(')') }
}
