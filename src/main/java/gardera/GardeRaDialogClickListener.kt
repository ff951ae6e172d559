package gardera

import android.content.DialogInterface
import app.setup.SetupCompletePresenter
import com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications.GardeRaNotificationsActivity

/**
 * kind 0 refreshes through the activity's presenter, kind 1 calls the rx.functions.Action0 target, and any
 * other value finishes setup.
 */
class GardeRaDialogClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> (target as GardeRaNotificationsActivity).presenter.refresh()
            1 -> (target as rx.functions.Action0).call()
            else -> {
                val presenter = target as SetupCompletePresenter
                // The dialog closes before finishSetup runs.
                dialog.dismiss()
                presenter.finishSetup()
            }
        }
    }
}
