/*
 * Forwards a dialog's confirm-button click to the presenter of TheftTestEmailActivity, ignoring
 * which button or dialog fired it.
 */
package app.permission

import android.content.DialogInterface
import com.att.mobilesecurity.ui.my_device.theft_alerts.theft_test_email.TheftTestEmailActivity

class ConfirmClickListener(private val activity: TheftTestEmailActivity): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.presenter.onConfirmDialogClicked()
    }
}
