package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * A bank account kept in the vault. mId is the vault document's id, mMonitoringGuid the identity monitoring
 * entry that watches it, mLastModified when it last changed.
 */
class SdkDVSecurityBankAccountProfile(
    @JvmField val mId: String,
    @JvmField val mBankAccountNumber: String,
    @JvmField val mRoutingInfo: String?,
    @JvmField val mLabel: String?,
    @JvmField val mMonitoringGuid: String? = null,
    @JvmField val mLastModified: Date? = null,
)
