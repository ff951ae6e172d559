/*
 * Pairs an error code with an auth response; both default when omitted.
 */
package com.telteno.sdk.alravio.adapter.internal

import androidx.annotation.Keep

@Keep
data class SocialMediaDeepLinkResponse(
    val errorCode: String = "",
    val authResponse: String = ""
)
