/*
 * A Gson model for one item of a user's stored information: its value, optional label and id,
 * type, creation time and associated entries. Only the value and userInfoType have no default.
 */
package com.att.mobilesecurity.ui.my_identity.pelnolio.models

import app.breach4.SensitiveDataType
import com.google.gson.annotations.SerializedName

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
    val creationTime: String? = null,
)
