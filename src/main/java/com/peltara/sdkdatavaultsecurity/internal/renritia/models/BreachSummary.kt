package com.peltara.sdkdatavaultsecurity.internal.renritia.models

import gz.b_2

internal data class BreachSummary(
    @b_2("guid") val guid: String,
    @b_2("breachMetadataCreationDate")
    private val _breachMetadataCreationDate: String? = "",
    @b_2("breachAlertDate") private val _breachAlertDate: String? = ""
) {
    /**
     * A null field reads back as "". The "" constructor default applies only when the argument is
     * omitted.
     */
    val breachAlertDate: String
        get() = _breachAlertDate ?: ""

    val breachMetadataCreationDate: String
        get() = _breachMetadataCreationDate ?: ""
}
