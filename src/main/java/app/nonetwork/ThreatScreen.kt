/*
 * Defines the closed set of threat-related destinations, each carrying only the arguments its
 * target screen needs.
 */
package app.nonetwork

import java.io.Serializable
import threat.ui.TelraTecContent

/**
 * Sealed, so every subtype is known here, and each one also counts as a NoNetworkFeature for
 * navigate.
 */
sealed class ThreatScreen : NoNetworkFeature {
    data class TelraTecScreen(
        val viewType: Serializable? = null
    ) : ThreatScreen()

    data class TelraTecContentScreen(
        val content: TelraTecContent,
    ) : ThreatScreen()

    data class ThreatDetailsScreen(
        val details: Serializable? = null,
        val uri: String? = null
    ) : ThreatScreen()

    data class AdminRightsScreen(val explanation: String? = null) : ThreatScreen()
    data class GooglePlayPage(val packageName: String) : ThreatScreen()

    object AppSettingsScreen : ThreatScreen()
    object ManageDeviceAdminScreen : ThreatScreen()
    object AndroidSettingsScreen : ThreatScreen()
}
