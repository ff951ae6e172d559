/*
 * Moshi adapter that converts EventDataDTO.DispositionReason to and from its value string.
 */
package com.quavidex.client.companion.api.data.converter.enum_

import com.quavidex.client.companion.api.data.dto.EventDataDTO
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class EventDispositionReasonAdapter {

    @FromJson
    fun fromJson(value: String): EventDataDTO.DispositionReason {
        // Exact, case-sensitive match on value; a string that matches no constant throws
        // IllegalArgumentException.
        return EventDataDTO.DispositionReason.values().firstOrNull { it.value == value }
            ?: throw IllegalArgumentException("No matching DispositionReason enum found.")
    }

    @ToJson
    fun toJson(type: EventDataDTO.DispositionReason): String = type.value
}
