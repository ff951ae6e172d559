/*
 * Cache record pairing an id and user info type with an optional label and guid; only updatedDate
 * can be reassigned.
 */
package com.personal.selsabex.data.yourid

import androidx.annotation.Keep
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import java.util.Date

@Keep
data class PersonalDocumentCache(
    val id: String,
    val label: String? = null,
    val guid : String? = null,
    val type: SdkDVSecurityUserInfoType,
    var updatedDate: Date
)
