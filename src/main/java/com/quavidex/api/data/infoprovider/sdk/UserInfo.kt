/*
 * Language tag and phone number stored by SdkInfoDao; userPhone supplies userNumber in
 * SdkInfoProvider.
 */
package com.quavidex.api.data.infoprovider.sdk

internal data class UserInfo(
    val userLanguageTag: String,
    val userPhone: String
)
