/*
 * Reacts to a dialog button press in one of two ways selected by kind: switching an alert type off
 * through the notifications activity's presenter, or dismissing the holder's dialog and opening
 * the system overlay-permission settings. The pressed button index is ignored.
 */
package gardera

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.obscured.ObscuredDialogHolder
import com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications.GardeRaNotificationsActivity

/**
 * kind picks the action. 0 casts target to GardeRaNotificationsActivity and payload to
 * GardeRaType; any other value casts them to ObscuredDialogHolder and Activity, and a mismatch
 * throws ClassCastException.
 */
class GardeRaClickListener(private val target: Any, private val payload: Any, private val kind: Int) : DialogInterface.OnClickListener {
           override fun onClick(dialog: DialogInterface, which: Int) {
               when (kind) {
                   0 -> (target as GardeRaNotificationsActivity).presenter.updateAlertState(payload as GardeRaType, false)
                   else -> {
                       // These casts run outside the try, so a mismatched target or payload
                       // escapes as ClassCastException rather than being logged.
                       val holder = target as ObscuredDialogHolder
                       val activity = payload as Activity
                       try {
                           holder.dialog.dismiss()
                           val intent = Intent()
                           intent.action = "android.settings.action.MANAGE_OVERLAY_PERMISSION"
                           intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                           // A failed launch, such as no activity handling the action, lands in
                           // the catch and is only logged.
                           activity.startActivity(intent)
                       } catch (e: Exception) {
                           holder.logger.error("Unable to launch Manage Overlay Permission Settings $e")
                       }
                   }
               }
           }
       }
