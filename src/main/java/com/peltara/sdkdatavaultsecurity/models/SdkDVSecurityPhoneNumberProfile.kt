package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * A phone number kept in the vault. mId is the vault document's id, mMonitoringGuid the identity monitoring
 * entry that watches it, mLastModified when it last changed.
 */
class SdkDVSecurityPhoneNumberProfile(
    @JvmField val mId: String,
    @JvmField val mPhoneNumber: String,
    @JvmField val mCountryCode: String,
    @JvmField val mLabel: String?,
    @JvmField val mMonitoringGuid: String?,
    @JvmField val mSkippedValidation: Boolean,
    @JvmField val mLastModified: Date?,
)
