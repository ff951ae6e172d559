/*
 * Moshi adapter that converts EventDataDTO.EventType to and from its value string.
 */
package com.quavidex.client.companion.api.data.converter.enum_

import com.quavidex.client.companion.api.data.dto.EventDataDTO
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class EventTypeAdapter {

    @FromJson
    fun fromJson(value: String): EventDataDTO.EventType {
        // Exact, case-sensitive match on value; a string that matches no constant throws
        // IllegalArgumentException.
        return EventDataDTO.EventType.values().firstOrNull { it.value == value }
            ?: throw IllegalArgumentException("No matching EventType enum found.")
    }

    @ToJson
    fun toJson(type: EventDataDTO.EventType): String = type.value
}
