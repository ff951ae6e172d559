/*
 * Pairs a user UUID string with a numeric id from JSON.
 */
package monitoring.model

import com.google.gson.annotations.SerializedName

data class UserRecord(
    @SerializedName("user_uuid")
    var userUuid: String,

    @SerializedName("id")
    var id: Int,
)
