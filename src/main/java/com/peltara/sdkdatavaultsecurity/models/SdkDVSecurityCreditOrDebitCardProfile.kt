package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * A credit or debit card kept in the vault. mId is the vault document's id, mMonitoringGuid the identity monitoring
 * entry that watches it, mLastModified when it last changed.
 */
class SdkDVSecurityCreditOrDebitCardProfile(
    @JvmField val mId: String,
    @JvmField val mCardHolderName: String,
    @JvmField val mCardNumber: String,
    @JvmField val mSecurityCode: String?,
    @JvmField val mExpiryMonth: String,
    @JvmField val mExpiryYear: String,
    @JvmField val mPin: String?,
    @JvmField val mLabel: String?,
    @JvmField val mMonitoringGuid: String? = null,
    @JvmField val mLastModified: Date? = null,
)
