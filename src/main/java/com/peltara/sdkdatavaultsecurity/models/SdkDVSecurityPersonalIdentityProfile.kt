package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * A person's name kept in the vault. mId is the vault document's id, mMonitoringGuid the identity monitoring
 * entry that watches it, mLastModified when it last changed.
 */
class SdkDVSecurityPersonalIdentityProfile(
    @JvmField val mId: String,
    @JvmField val mFirstName: String?,
    @JvmField val mLastName: String,
    @JvmField val mMonitoringGuid: String? = null,
    @JvmField val mLastModified: Date? = null,
)
