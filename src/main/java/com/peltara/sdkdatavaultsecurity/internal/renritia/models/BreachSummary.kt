/*
 * Gson-mapped breach summary whose two date fields may arrive as null.
 */
package com.peltara.sdkdatavaultsecurity.internal.renritia.models

import com.google.gson.annotations.SerializedName

internal data class BreachSummary(
    @SerializedName("guid") val guid: String,
    @SerializedName("breachMetadataCreationDate")
    private val _breachMetadataCreationDate: String? = "",
    @SerializedName("breachAlertDate") private val _breachAlertDate: String? = ""
) {
    /**
     * The nullable backing fields are exposed as non-null strings, so a null date reads as an
     * empty string.
     */
    val breachAlertDate: String
        get() = _breachAlertDate ?: ""

    val breachMetadataCreationDate: String
        get() = _breachMetadataCreationDate ?: ""
}
