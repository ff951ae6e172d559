package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * A health insurance card kept in the vault. mId is the vault document's id, mMonitoringGuid the identity monitoring
 * entry that watches it, mLastModified when it last changed.
 */
class SdkDVSecurityMedicalIdProfile(
    @JvmField val mId: String,
    @JvmField val mMedicalIdNumber: String,
    @JvmField val mMedicalIdProviderName: String?,
    @JvmField val mMonitoringGuid: String?,
    @JvmField val mSkippedValidation: Boolean,
    @JvmField val mLastModified: Date?,
)
