package com.peltara.sdkdatavaultsecurity.internal.renritia.models

import gz.b_2

/**
 * Neither field has a default, so callers must supply both.
 */
internal data class AlertInfo(
    @b_2("userInfo") val userInfoData: UserInfo,
    @b_2("strength") val strength: Int,
)
