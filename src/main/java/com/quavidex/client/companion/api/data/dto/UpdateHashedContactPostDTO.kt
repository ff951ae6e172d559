/*
 * Carries an anonymized contact string and an update type string, serialized under the keys
 * anonymizedContact and type.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
* Represents a request containing an anonymized contact to be updated.
* */
@JsonClass(generateAdapter = true)
data class UpdateHashedContactPostDTO(
    @Json(name = "anonymizedContact")
    val hashedContact: String,
    @Json(name = "type")
    val updateType: String,
) {
    enum class ContactUpdateAction(val value: String) {
        ADD("AddAnonymizedContact"),
        DELETE("DeleteAnonymizedContact");

        /**
         * ADD.toString() gives "AddAnonymizedContact" rather than "ADD".
         */
        override fun toString(): String = value
    }
}
