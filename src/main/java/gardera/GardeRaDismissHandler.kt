/*
 * When its dialog is dismissed for any reason, asks the notifications activity's presenter to show
 * the settings prompt.
 */
package gardera

import android.content.DialogInterface
import com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications.GardeRaNotificationsActivity

internal class GardeRaDismissHandler(private val activity: GardeRaNotificationsActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.presenter.showSettingsPrompt()
    }
}
