package gardera

import android.content.DialogInterface
import com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications.GardeRaNotificationsActivity

/**
 * kind 0 casts target to GardeRaNotificationsActivity; any other value casts it to rx.functions.Action0 and
 * calls it.
 */
class GardeRaDismissListener(private val target: Any, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            0 -> (target as GardeRaNotificationsActivity).presenter.showSettingsPrompt()
            else -> (target as rx.functions.Action0).call()
        }
    }
}
