/*
 * Gson-mapped alert payload that pairs user info from "userInfo" with an integer strength value.
 */
package com.peltara.sdkdatavaultsecurity.internal.renritia.models

import com.google.gson.annotations.SerializedName

internal data class AlertInfo(
    @SerializedName("userInfo") val userInfoData: UserInfo,
    @SerializedName("strength") val strength: Int,
)
