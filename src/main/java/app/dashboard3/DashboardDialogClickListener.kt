/*
 * A dialog click listener whose reaction depends on type, with owner cast to a different kind for
 * each. Type 0 tells the dashboard presenter the dialog was dismissed, and type 1 runs the owner
 * as a callback and then closes the dialog.
 */
package app.dashboard3

import android.content.DialogInterface
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.peltara.plugin.ui.root.internal.info.RootInfoActivity

class DashboardDialogClickListener(private val owner: Any, private val type: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (type) {
            // The cast throws ClassCastException unless owner is a DashboardActivity, so callers
            // must pair each type with the matching owner.
            0 -> (owner as DashboardActivity).let { activity ->
                activity.presenter().onDismiss()
            }

            1 -> {
                (owner as () -> Unit)()
                di.dismiss()
            }
            else -> {
                (owner as RootInfoActivity).let {
                    di.dismiss()
                    throw NullPointerException()
                }
            }
        }
    }
}
