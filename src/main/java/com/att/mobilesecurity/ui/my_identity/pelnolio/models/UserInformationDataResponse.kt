package com.att.mobilesecurity.ui.my_identity.pelnolio.models

import app.breach4.SensitiveDataType
import gz.b_2

/**
 * Only information and userInfoType lack defaults; userInfoType is nullable yet must still be
 * passed explicitly.
 */
data class UserInformationDataResponse(

    @b_2("value")
    val information: String,

    @b_2("label")
    val label: String? = null,

    @b_2("guid")
    val guid: String? = null,

    @b_2("userInfoType")
    val userInfoType: SensitiveDataType?,

    @b_2("associatedInfos")
    val associatedInformation: List<Any>? = null,

    @b_2("creationTime")
    val creationTime: String? = null,
)
