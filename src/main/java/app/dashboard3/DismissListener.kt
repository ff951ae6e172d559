/*
 * Forwards a dialog's dismissal to the owning screen's presenter and picks the screen type by
 * kind.
 */
package app.dashboard3

import android.content.DialogInterface
import app.obscured.ObscuredTouchActivity
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailActivity

class DismissListener(private val owner: ObscuredTouchActivity, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        // Kind 0 expects a dashboard owner. Any other value casts to the add-contact-email screen,
        // so a mismatched owner throws on the cast.
        when (kind) {
            0 -> {val activity = owner as DashboardActivity
                activity.presenter.onDialogDismissed() }
            else -> {val activity = owner as AddContactEmailActivity
                activity.presenter.onDialogDismissed() }
        }
    }

}
