package oidc

import gz.SerializedName

/**
 * Reads the token from the response's "jwt" field.
 */
data class OidcResponse(
    @field:SerializedName("jwt") val token: String = ""
)
