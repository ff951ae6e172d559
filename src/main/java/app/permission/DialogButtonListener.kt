/*
 * Routes a dialog button click either to the activity's presenter or to a stored callback, chosen
 * when the listener is built.
 */
package app.permission

import android.content.DialogInterface
import com.att.mobilesecurity.ui.my_device.theft_alerts.theft_test_email.TheftTestEmailActivity
import kotlin.jvm.functions.Function0

/**
 * Variant 0 holds the activity; any other variant holds a click callback.
 */
class DialogButtonListener(private val target: Any, private val which: Int): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // This branches on the constructor's which and ignores the clicked button's value; a
        // target of the wrong type throws ClassCastException, and a null dialog throws after the
        // callback has run.
        when(this.which) {
            0    -> (target as TheftTestEmailActivity).presenter.onDialogButtonClicked()
            else -> { (target as Function0<*>).invoke(); dialog!!.dismiss() }
        }
    }
}
