/*
 * Immutable view state for the threat details screen, holding titles, detail texts, button labels,
 * visibility flags and optional app data. Only threatUri, appIcon and appVersion may be null.
 */
package app.threat

import android.graphics.drawable.Drawable

data class ThreatDetailsState(
    val titleText: String,
    val firstThreatDetailsText: String,
    val secondThreatDetailsText: String,
    val thirdThreatDetailsText: String,
    val thirdThreatDetailsSubText: String,
    val showMaliciousInfo: Boolean,
    val showAppInfo: Boolean,
    val primaryButtonText: String,
    val secondaryButtonText: String,
    val threatUri: String?,
    val detectedTime: String,
    val appName: String,
    val appIcon: Drawable?,
    val appVersion: String?
)
