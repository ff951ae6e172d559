package com.peltara.sdkdatavaultsecurity.models

import java.util.Date

/**
 * A web account and its password kept in the vault. mPassword is the decrypted password when the
 * account was read in full, or its encrypted form in list reads.
 */
class SdkDVSecurityWebAccountAndPasswordProfile(
    @JvmField val mId: String,
    @JvmField val mUrl: String?,
    @JvmField val mUsername: String?,
    @JvmField val mPassword: String?,
    @JvmField val mNotes: String?,
    @JvmField val mFavorite: Boolean,
    @JvmField val mLabel: String?,
    @JvmField val mLastUpdated: Date?,
    @JvmField val mSdkAlteFenSecuritySocialMediaService: SdkDVSecuritySocialMediaService,
    @JvmField val mMonitoringGuid: String? = null,
)
