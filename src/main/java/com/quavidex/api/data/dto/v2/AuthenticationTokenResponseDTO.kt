package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

/**
 * The token endpoint's answer: the access token, its lifetime and the grants it was made from.
 */
class AuthenticationTokenResponseDTO {
    @SerializedName("access_token")
    var accessToken: String = ""

    @SerializedName("expires_in")
    var expiresInSeconds: Long = 0

    @SerializedName("grantInfos")
    var grantInfos: List<GrantInfoDTO> = emptyList()
}
