/*
 * A Gson model for a user information update response. Its public getters turn a null list into an
 * empty list and a null TTL into zero, so callers never see null when the JSON omits or nulls
 * these fields.
 */
package com.att.mobilesecurity.ui.my_identity.pelnolio.models

import com.google.gson.annotations.SerializedName

data class UpdateUserInformationResponse(
    @SerializedName("userInfoData")
    private val _userInformationData : List<UserInformationDataResponse>? = listOf(),

    @SerializedName("ttlMins")
    private val _ttlMinutes : Long? = 0,

    @SerializedName("updatedItems")
    val updatedItems : List<Any>? = null,
) {
    val userInformationData: List<UserInformationDataResponse> get() = _userInformationData ?: listOf()
    val ttlMinutes: Long get() = _ttlMinutes ?: 0L
}
