package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * A national identity number kept in the vault.
 */
class SdkDVSecurityNationalIdProfile(
    val id: String,
    val governmentIdentifier: String,
    val country: String?,
    val iso3Code: String?,
    val monitoringGuid: String?,
    val updatedAt: Date?,
)
