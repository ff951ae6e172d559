package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * A social security number kept in the vault. mId is the vault document's id, mMonitoringGuid the identity monitoring
 * entry that watches it, mLastModified when it last changed.
 */
class SdkDVSecuritySsnProfile(
    @JvmField val mId: String,
    @JvmField val mSsn: String,
    @JvmField val mMonitoringGuid: String? = null,
    @JvmField val mLastModified: Date? = null,
)
