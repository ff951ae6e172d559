/*
 * Tells the presenter of TheftTestEmailActivity each time the dialog it is attached to is
 * dismissed, however that happened.
 */
package app.permission

import android.content.DialogInterface
import com.att.mobilesecurity.ui.my_device.theft_alerts.theft_test_email.TheftTestEmailActivity

class DismissListener(private val activity: TheftTestEmailActivity): DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        activity.presenter.onDialogDismissed()
    }
}
