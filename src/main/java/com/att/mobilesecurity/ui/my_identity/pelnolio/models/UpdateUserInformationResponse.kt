package com.att.mobilesecurity.ui.my_identity.pelnolio.models

import gz.b_2

data class UpdateUserInformationResponse(
    @b_2("userInfoData")
    private val _userInformationData : List<UserInformationDataResponse>? = listOf(),

    @b_2("ttlMins")
    private val _ttlMinutes : Long? = 0,

    @b_2("updatedItems")
    val updatedItems : List<Any>? = null,
) {
    /**
     * A missing or null list reads as empty and a null ttl as 0, so callers never see null.
     */
    val userInformationData: List<UserInformationDataResponse> get() = _userInformationData ?: listOf()
    val ttlMinutes: Long get() = _ttlMinutes ?: 0L
}
