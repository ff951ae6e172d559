/*
 * Moshi adapter that converts EventDataDTO.Direction to and from its value string.
 */
package com.quavidex.client.companion.api.data.converter.enum_

import com.quavidex.client.companion.api.data.dto.EventDataDTO
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class EventDirectionAdapter {

    @FromJson
    fun fromJson(value: String): EventDataDTO.Direction {
        // Exact, case-sensitive match on value; a string that matches no constant throws
        // IllegalArgumentException.
        return EventDataDTO.Direction.values().firstOrNull { it.value == value }
            ?: throw IllegalArgumentException("No matching Direction enum found.")
    }

    @ToJson
    fun toJson(type: EventDataDTO.Direction): String = type.value
}
