package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * A postal address kept in the vault. mId is the vault document's id, mMonitoringGuid the identity monitoring
 * entry that watches it, mLastModified when it last changed.
 */
class SdkDVSecurityAddressProfile(
    @JvmField val mId: String,
    @JvmField val mAddressLine1: String,
    @JvmField val mAddressLine2: String?,
    @JvmField val mCity: String?,
    @JvmField val mState: String?,
    @JvmField val mCountry: String?,
    @JvmField val mPostalCode: String?,
    @JvmField val mLabel: String?,
    @JvmField val mMonitoringGuid: String? = null,
    @JvmField val mLastModified: Date? = null,
)
