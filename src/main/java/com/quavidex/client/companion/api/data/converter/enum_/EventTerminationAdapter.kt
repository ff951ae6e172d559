/*
 * Moshi adapter that converts EventDataDTO.Termination to and from its value string.
 */
package com.quavidex.client.companion.api.data.converter.enum_

import com.quavidex.client.companion.api.data.dto.EventDataDTO
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class EventTerminationAdapter {

    @FromJson
    fun fromJson(value: String): EventDataDTO.Termination {
        // Exact, case-sensitive match on value; a string that matches no constant throws
        // IllegalArgumentException.
        return EventDataDTO.Termination.values().firstOrNull { it.value == value }
            ?: throw IllegalArgumentException("No matching Termination enum found.")
    }

    @ToJson
    fun toJson(type: EventDataDTO.Termination): String = type.value
}
