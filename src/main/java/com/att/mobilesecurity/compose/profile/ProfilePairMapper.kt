/*
 * Pairs a fetched profile photo with the account settings given at construction, as the map step
 * of the photo fetch in loadUserProfile.
 */
package com.att.mobilesecurity.compose.profile

import account2.AccountSettings
import app.util.PhotoBitmap

class ProfilePairMapper(
    private val userProfile: AccountSettings
): (PhotoBitmap) -> Pair<AccountSettings, PhotoBitmap?> {
    override fun invoke(profileBitmap: PhotoBitmap): Pair<AccountSettings, PhotoBitmap?> {
        return Pair(userProfile, profileBitmap)
    }
}
