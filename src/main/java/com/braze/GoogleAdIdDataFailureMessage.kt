/*
 * Builds failure log text naming both the advertising ID and the limit-ad-tracking flag that could
 * not be stored.
 */
package com.braze

internal class GoogleAdIdDataFailureMessage(
    private val adId: String,
    private val limitAdTracking: Boolean
) : () -> String {
    override fun invoke(): String =
        "Failed to set Google Advertising ID data on device. Google Advertising ID: $adId and " +
            "limit-ad-tracking: $limitAdTracking"
}
