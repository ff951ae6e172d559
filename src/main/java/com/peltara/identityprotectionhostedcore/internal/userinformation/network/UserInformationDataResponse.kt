/*
 * Holds one user-information entry read from JSON: its value, an optional label and guid, its
 * sensitive-data type, and any associated entries or creation time.
 */
package com.peltara.identityprotectionhostedcore.internal.userinformation.network

import com.google.gson.annotations.SerializedName
import sensitivedata.SensitiveDataType

/**
 * Every field may be null except information, and userInfoType has no default.
 */
data class UserInformationDataResponse(
    @SerializedName("value")
    val information: String,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("guid")
    val guid: String? = null,
    @SerializedName("userInfoType")
    val userInfoType: SensitiveDataType?,
    @SerializedName("associatedInfos")
    val associatedInformation: List<Any>? = null,
    @SerializedName("creationTime")
    val creationTime: String? = null
)
