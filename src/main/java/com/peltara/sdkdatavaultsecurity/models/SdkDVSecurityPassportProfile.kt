package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * A passport kept in the vault. mId is the vault document's id, mMonitoringGuid the identity monitoring
 * entry that watches it, mLastModified when it last changed.
 */
class SdkDVSecurityPassportProfile(
    @JvmField val mId: String,
    @JvmField val mPassportNumber: String,
    @JvmField val mCountryCode: String,
    @JvmField val mDateOfIssue: Date?,
    @JvmField val mDateOfExpiry: Date?,
    @JvmField val mMonitoringGuid: String?,
    @JvmField val mSkippedValidation: Boolean,
    @JvmField val mLastModified: Date?,
)
