package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * A user name kept in the vault.
 */
class SdkDVSecurityUserAccountNameProfile(
    val id: String,
    val name: String,
    val updatedAt: Date?,
)
