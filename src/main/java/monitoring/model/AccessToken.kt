/*
 * Holds a token string with its expiry text and a URL, read from JSON by Gson.
 */
package monitoring.model

import com.google.gson.annotations.SerializedName

data class AccessToken(
    @SerializedName("expires")
    var expires: String,

    @SerializedName("token")
    var token: String,

    @SerializedName("url")
    val url: String,
)
