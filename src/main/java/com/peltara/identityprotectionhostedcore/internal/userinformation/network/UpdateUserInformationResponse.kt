/*
 * Models the JSON reply to a user-information update: the stored entries, their cache lifetime in
 * minutes, and the raw updated items.
 */
package com.peltara.identityprotectionhostedcore.internal.userinformation.network

import com.google.gson.annotations.SerializedName

data class UpdateUserInformationResponse(
    @SerializedName("userInfoData")
    private val _userInformationData: List<UserInformationDataResponse>? = emptyList(),
    @SerializedName("ttlMins")
    private val _ttlMinutes: Long? = 0,
    @SerializedName("updatedItems")
    val updatedItems: List<Any>? = null
) {
    /**
     * When ttlMins is missing or null, the lifetime reads as 0 minutes.
     */
    val ttlMinutes: Long get() = _ttlMinutes ?: 0
    val userInformationData get() = _userInformationData ?: emptyList()
}
