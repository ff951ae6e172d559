/*
 * A Gson model for the user information response, shaped like the update response but without
 * updatedItems. Its getters map a null list to an empty list and a null TTL to zero.
 */
package com.att.mobilesecurity.ui.my_identity.pelnolio.models

import com.google.gson.annotations.SerializedName

data class UserInformationResponse(
    @SerializedName("userInfoData")
    private val _userInformationData: List<UserInformationDataResponse>? = listOf(),

    @SerializedName("ttlMins")
    val _ttlMinutes: Long? = 0,
) {
    val userInformationData: List<UserInformationDataResponse> get() = _userInformationData ?: listOf()
    val ttlMinutes: Long get() = _ttlMinutes ?: 0L
}
