/*
 * Holds a single required Action, one of ALLOW, BLOCK or VOICEMAIL, mapped from the JSON key
 * action into a non-null property with no default.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NonContactBlockingConfigDTO(
    @Json(name = "action")
    val nonContactBlockingConfig: Action
) {
    @Suppress("unused")
    enum class Action(val value: String) {
        ALLOW("Allow"),
        BLOCK("Block"),
        VOICEMAIL("Voicemail");

        companion object
    }
}
