package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * An e-mail address kept in the vault. mId is the vault document's id, mMonitoringGuid the identity monitoring
 * entry that watches it, mLastModified when it last changed.
 */
class SdkDVSecurityEmailAddressProfile(
    @JvmField val mId: String,
    @JvmField val mEmailAddress: String,
    @JvmField val mMonitoringGuid: String?,
    @JvmField val mSkippedValidation: Boolean,
    @JvmField val mLastModified: Date?,
)
