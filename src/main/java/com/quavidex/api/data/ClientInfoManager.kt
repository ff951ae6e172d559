/*
 * Holds three replaceable provider references for user info, language sync and tokens, each null
 * until set.
 */
package com.quavidex.api.data

import provider.LanguageSync
import provider.TokenProvider
import provider.UserInfoProvider

data class ClientInfoManager(
    var clientUserInfoProvider: UserInfoProvider? = null,
    var clientIdProvider: LanguageSync? = null,
    var clientTokenProvider: TokenProvider? = null
)
