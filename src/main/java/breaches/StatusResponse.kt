/*
 * Gson model of a status code and message, both held as mutable strings.
 */
package breaches

import com.google.gson.annotations.SerializedName

data class StatusResponse(
    @SerializedName("statusCode")
    var statusCode: String,
    @SerializedName("statusMsg")
    var statusMsg: String
) {}
