package com.att.mobilesecurity.ui.my_identity.pelnolio.models

import gz.b_2

data class UserInformationResponse(
    @b_2("userInfoData")
    private val _userInformationData: List<UserInformationDataResponse>? = listOf(),

    @b_2("ttlMins")
    val _ttlMinutes: Long? = 0,
) {
    /**
     * Same null-to-empty and null-to-0 fallbacks; _ttlMinutes stays publicly readable here.
     */
    val userInformationData: List<UserInformationDataResponse> get() = _userInformationData ?: listOf()
    val ttlMinutes: Long get() = _ttlMinutes ?: 0L
}
