/*
 * Moshi adapter that converts ReputationDataDTO.SpamType to and from its value string.
 */
package com.quavidex.client.companion.api.data.converter.enum_

import com.quavidex.client.companion.api.data.dto.ReputationDataDTO
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class SpamTypeAdapter {

    @FromJson
    fun fromJson(value: String): ReputationDataDTO.SpamType {
        // Exact, case-sensitive match on value; a string that matches no constant throws
        // IllegalArgumentException.
        return ReputationDataDTO.SpamType.values().firstOrNull { it.value == value }
            ?: throw IllegalArgumentException("No matching SpamType enum found.")
    }

    @ToJson
    fun toJson(type: ReputationDataDTO.SpamType): String = type.value
}
