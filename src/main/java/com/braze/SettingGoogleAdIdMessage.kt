/*
 * Builds the debug text announcing the advertising ID and limit-ad-tracking flag about to be
 * stored.
 */
package com.braze

internal class SettingGoogleAdIdMessage(
    private val adId: String,
    private val limitAdTracking: Boolean
) : () -> String {
    override fun invoke(): String = "Setting Google Advertising ID: $adId and limit-ad-tracking: $limitAdTracking"
}
