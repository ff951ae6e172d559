/*
 * Moshi adapter that converts ReputationDataDTO.SpamScore to and from its value string.
 */
package com.quavidex.client.companion.api.data.converter.enum_

import com.quavidex.client.companion.api.data.dto.ReputationDataDTO
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class SpamScoreAdapter {

    @FromJson
    fun fromJson(value: String): ReputationDataDTO.SpamScore {
        // Exact, case-sensitive match on value; a string that matches no constant throws
        // IllegalArgumentException.
        return ReputationDataDTO.SpamScore.values().firstOrNull { it.value == value }
            ?: throw IllegalArgumentException("No matching SpamScore enum found.")
    }

    @ToJson
    fun toJson(type: ReputationDataDTO.SpamScore): String = type.value
}
