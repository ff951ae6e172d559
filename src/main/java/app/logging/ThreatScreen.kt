/*
 * Closed set of threat-related destinations that ThreatScreenNavigator turns into activities, a
 * dialog or a system settings screen. Because the class is sealed, adding a case makes its
 * exhaustive when fail to compile until the case is handled.
 */
package app.logging

import app.vpn6.ConnectionDetails
import app.wifidialog.WifiDialogType

public sealed class ThreatScreen : ComponentKey {

    /**
     * Carries the four texts and the type that are copied into the dialog's argument Bundle.
     */
    public data class ObdaRoDialog(
        public val title: String,
        public val subTitle: String,
        public val negativeButtonText: String,
        public val positiveButtonText: String,
        public val type: WifiDialogType,
    ) : ThreatScreen()

    public object NotificationSettingsScreen : ThreatScreen()
    public object DraneToScreen : ThreatScreen()
    public object AlertScreen : ThreatScreen()
    public data class ObdaRoDetailsScreen(public val details: ConnectionDetails) :
        ThreatScreen()
}
