/*
 * Converts EventDataDTO to and from a JSON object, handing each value to a Moshi adapter obtained
 * once in the constructor. Reading walks the object's keys, matches each against a fixed name list
 * by position and stores the decoded value in a local, then builds the DTO from those locals.
 * Writing emits all ten keys in a fixed order. The adapter keeps no mutable state between calls.
 */
package com.quavidex.client.companion.api.data.dto

import com.quavidex.client.companion.api.data.dto.EventDataDTO.Direction
import com.quavidex.client.companion.api.data.dto.EventDataDTO.DispositionReason
import com.quavidex.client.companion.api.data.dto.EventDataDTO.EventType
import com.quavidex.client.companion.api.data.dto.EventDataDTO.Termination
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused")
class EventDataDTOJsonAdapter(moshi: Moshi) : JsonAdapter<EventDataDTO>() {
    /**
     * Index order here must match the when branches in fromJson, from direction at 0 to isExternal
     * at 9; reordering this list without the branches would store values in the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("direction", "disposition",
      "durationInSeconds", "eventType", "termination", "dispositionReason", "verifiedCall",
      "destination", "callPrivacy", "isExternal")

    private val directionAdapter: JsonAdapter<Direction?> = moshi.adapter(Direction::class.java,
      emptySet(), "direction")

    /**
     * This String? adapter also reads and writes destination and callPrivacy.
     */
    private val dispositionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "disposition")

    private val durationInSecondsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "durationInSeconds")

    private val eventTypeAdapter: JsonAdapter<EventType?> = moshi.adapter(EventType::class.java,
      emptySet(), "eventType")

    private val terminationAdapter: JsonAdapter<Termination?> =
        moshi.adapter(Termination::class.java, emptySet(), "termination")

    private val dispositionReasonAdapter: JsonAdapter<DispositionReason?> =
        moshi.adapter(DispositionReason::class.java, emptySet(), "dispositionReason")

    /**
     * Also serves isExternal, the other Boolean? property.
     */
    private val verifiedCallAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "verifiedCall")

    /**
     * Every property starts at null, so a key absent from the object leaves its property null, and
     * a key that repeats overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): EventDataDTO {
        var direction: Direction? = null
        var disposition: String? = null
        var durationInSeconds: Int? = null
        var eventType: EventType? = null
        var termination: Termination? = null
        var dispositionReason: DispositionReason? = null
        var verifiedCall: Boolean? = null
        var destination: String? = null
        var callPrivacy: String? = null
        var isExternal: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                0 -> direction = directionAdapter.fromJson(reader)
                1 -> disposition = dispositionAdapter.fromJson(reader)
                2 -> durationInSeconds = durationInSecondsAdapter.fromJson(reader)
                3 -> eventType = eventTypeAdapter.fromJson(reader)
                4 -> termination = terminationAdapter.fromJson(reader)
                5 -> dispositionReason = dispositionReasonAdapter.fromJson(reader)
                6 -> verifiedCall = verifiedCallAdapter.fromJson(reader)
                7 -> destination = dispositionAdapter.fromJson(reader)
                8 -> callPrivacy = dispositionAdapter.fromJson(reader)
                9 -> isExternal = verifiedCallAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next key, so unknown
                    // fields, nested objects included, are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EventDataDTO(
            direction = direction,
            disposition = disposition,
            durationInSeconds = durationInSeconds,
            eventType = eventType,
            termination = termination,
            dispositionReason = dispositionReason,
            verifiedCall = verifiedCall,
            destination = destination,
            callPrivacy = callPrivacy,
            isExternal = isExternal
        )
    }

    /**
     * Fails on a null DTO instead of writing JSON null; callers wanting null output wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: EventDataDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is emitted even when its property is null; the null goes to the writer as a
        // null value, so whether the key appears follows the writer's serializeNulls setting.
        writer.name("direction")
        directionAdapter.toJson(writer, value_.direction)
        writer.name("disposition")
        dispositionAdapter.toJson(writer, value_.disposition)
        writer.name("durationInSeconds")
        durationInSecondsAdapter.toJson(writer, value_.durationInSeconds)
        writer.name("eventType")
        eventTypeAdapter.toJson(writer, value_.eventType)
        writer.name("termination")
        terminationAdapter.toJson(writer, value_.termination)
        writer.name("dispositionReason")
        dispositionReasonAdapter.toJson(writer, value_.dispositionReason)
        writer.name("verifiedCall")
        verifiedCallAdapter.toJson(writer, value_.verifiedCall)
        writer.name("destination")
        dispositionAdapter.toJson(writer, value_.destination)
        writer.name("callPrivacy")
        dispositionAdapter.toJson(writer, value_.callPrivacy)
        writer.name("isExternal")
        verifiedCallAdapter.toJson(writer, value_.isExternal)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 34 is the exact result length: 21 characters of GeneratedJsonAdapter(, 12 of
        // EventDataDTO and 1 for the closing parenthesis.
        return StringBuilder(34)
            .apply {
                append("GeneratedJsonAdapter(")
                append("EventDataDTO")
                append(')')
            }.toString()
    }
}
