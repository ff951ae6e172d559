package com.quavidex.api.data.dto.v2

/**
 * A token grant: the line it was granted for and the refresh token that renews it.
 */
class TokenGrantInfo : GrantInfoDTO() {
    var ctn: String = ""
    var refreshToken: String = ""

    override fun toString(): String = "TokenGrantInfo(type=$type, ctn=$ctn)"
}
