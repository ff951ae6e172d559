/*
 * Models the JSON reply when fetching user information; the getters turn a null entry list into an
 * empty list and a null ttlMins into 0.
 */
package com.peltara.identityprotectionhostedcore.internal.userinformation.network

import com.google.gson.annotations.SerializedName

data class UserInformationResponse(
    @SerializedName("userInfoData")
    private val _userInformationData: List<UserInformationDataResponse>? = emptyList(),
    @SerializedName("ttlMins")
    val _ttlMinutes: Long? = 0,
) {
    val ttlMinutes: Long get() = _ttlMinutes ?: 0
    val userInformationData get() = _userInformationData ?: emptyList()
}
