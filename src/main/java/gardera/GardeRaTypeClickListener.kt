/*
 * On any button of its dialog, passes the fixed alert type to the activity presenter's
 * showAlertType, ignoring which button was pressed.
 */
package gardera

import android.content.DialogInterface
import com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications.GardeRaNotificationsActivity

internal class GardeRaTypeClickListener(private val activity: GardeRaNotificationsActivity, private val type: GardeRaType) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.presenter.showAlertType(type)
    }
}
