/*
 * Moshi adapter that converts NonContactBlockingConfigDTO.Action to and from its value string, in
 * both directions.
 */
package com.quavidex.client.companion.api.data.converter.enum_

import com.quavidex.client.companion.api.data.dto.NonContactBlockingConfigDTO
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class NonContactBlockingConfigAdapter {

    @FromJson
    fun fromJson(value: String): NonContactBlockingConfigDTO.Action {
        // Exact, case-sensitive match on value; a string that matches no constant throws
        // IllegalArgumentException.
        return NonContactBlockingConfigDTO.Action.values().firstOrNull { it.value == value }
            ?: throw IllegalArgumentException("No matching NonContactBlockingConfig enum found.")
    }

    @ToJson
    fun toJson(type: NonContactBlockingConfigDTO.Action): String = type.value
}
