/*
 * Shows the given dialog info on the current activity; when no activity is tracked, nothing is
 * shown.
 */
package app.vpn

import app.dialog3.DialogInfoBase
import app.dialog3.DialogPresenter

class ShowActivityDialogAction(private val owner: BriroRoManager) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val dialog3 = p1 as DialogInfoBase
        owner.activityManager.currentActivity?.let { activity ->
            DialogPresenter(activity).buildDialog(dialog3).show()
        }
    }
}
