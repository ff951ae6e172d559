/*
 * Carries the token that Gson reads from the JSON field jwt.
 */
package oidc

import com.google.gson.annotations.SerializedName

data class OidcResponse(
    @field:SerializedName("jwt") val token: String = ""
)
