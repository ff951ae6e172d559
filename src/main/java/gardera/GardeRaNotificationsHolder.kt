package gardera

import com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications.GardeRaNotificationsActivity

internal class GardeRaNotificationsHolder(view: GardeRaNotificationsActivity) {
    val presenter: GardeRaActions

    init {
        // The activity is used directly as presenter, so it must implement GardeRaActions.
        this.presenter = view
    }
}
