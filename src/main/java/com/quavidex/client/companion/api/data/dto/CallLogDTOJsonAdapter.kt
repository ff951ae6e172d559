/*
 * Converts CallLogDTO to and from JSON. fromJson walks a single JSON object, matches each key
 * against options and hands the value to the adapter for its type, which comes from the supplied
 * Moshi instance; it then builds the DTO from whatever it found. toJson writes the six keys in a
 * fixed order and passes each field, null or not, to its adapter.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CallLogDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CallLogDTO>() {
  /**
   * selectName returns an index into this list, so the branches in fromJson must keep this order,
   * from 0 for id to 5 for eventData.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "phone",
      "utcTimestamp", "identityData", "reputationData", "eventData")

  /**
   * One adapter serves both id and phone.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType gives the boxed java.lang.Long, so a JSON null can become a null utcTimestamp.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "utcTimestamp")

  private val identityDataAdapter: JsonAdapter<IdentityDataDTO?> =
      moshi.adapter(IdentityDataDTO::class.java, emptySet(), "identityData")

  private val reputationDataAdapter: JsonAdapter<ReputationDataDTO?> =
      moshi.adapter(ReputationDataDTO::class.java, emptySet(), "reputationData")

  private val eventDataAdapter: JsonAdapter<EventDataDTO?> =
      moshi.adapter(EventDataDTO::class.java, emptySet(), "eventData")

  override fun fromJson(reader: JsonReader): CallLogDTO {
    // Every field starts as null, so a key absent from the JSON leaves that field null in the
    // result.
    var id: String? = null
    var phone: String? = null
    var utcTimestamp: Long? = null
    var identityData: IdentityDataDTO? = null
    var reputationData: ReputationDataDTO? = null
    var eventData: EventDataDTO? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> phone = stringAdapter.fromJson(reader)
        2 -> utcTimestamp = longAdapter.fromJson(reader)
        3 -> identityData = identityDataAdapter.fromJson(reader)
        4 -> reputationData = reputationDataAdapter.fromJson(reader)
        5 -> eventData = eventDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards a nested object or array as a whole, which keeps the reader aligned
          // on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so even an empty object {} yields a CallLogDTO with all six fields
    // null.
    return CallLogDTO(
        id = id,
        phone = phone,
        utcTimestamp = utcTimestamp,
        identityData = identityData,
        reputationData = reputationData,
        eventData = eventData
    )
  }

  override
      fun toJson(writer: JsonWriter, value: CallLogDTO?) {
    // Only the DTO itself must be non-null; null fields inside it are passed on to their adapters.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("utcTimestamp")
    longAdapter.toJson(writer, value.utcTimestamp)
    writer.name("identityData")
    identityDataAdapter.toJson(writer, value.identityData)
    writer.name("reputationData")
    reputationDataAdapter.toJson(writer, value.reputationData)
    writer.name("eventData")
    eventDataAdapter.toJson(writer, value.eventData)
    writer.endObject()
  }

  /**
   * Gives the adapter a readable name when it is printed; 32 is just the initial capacity of the
   * StringBuilder.
   */
  override fun toString(): String =
      buildString(32) {
          append("GeneratedJsonAdapter").append('(').append("CallLogDTO").append(')') }
}
