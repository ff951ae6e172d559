/*
 * Moshi adapter that converts CategoryStatusListDTO.Type to and from its value string.
 */
package com.quavidex.client.companion.api.data.converter.enum_

import com.quavidex.client.companion.api.data.dto.CategoryStatusListDTO
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class CategoryStatusTypeAdapter() {

    @FromJson
    fun fromJson(value: String): CategoryStatusListDTO.Type {
        // Scans all constants and compares value exactly, so case matters; a string that matches
        // no constant throws instead of yielding null.
        return CategoryStatusListDTO.Type.values().firstOrNull { it.value == value }
            ?: throw IllegalArgumentException("No matching CategoryStatusType enum found.")
    }

    @ToJson
    fun toJson(type: CategoryStatusListDTO.Type): String = type.value
}
