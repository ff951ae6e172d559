package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * A driver licence kept in the vault. mId is the vault document's id, mMonitoringGuid the identity monitoring
 * entry that watches it, mLastModified when it last changed.
 */
class SdkDVSecurityDriverLicenseProfile(
    @JvmField val mId: String,
    @JvmField val mDriverLicenseNumber: String,
    @JvmField val mCountryCode: String?,
    @JvmField val mState: String?,
    @JvmField val mDateOfExpiry: Date?,
    @JvmField val mMonitoringGuid: String? = null,
    @JvmField val mSkippedValidation: Boolean = false,
    @JvmField val mLastModified: Date? = null,
)
