/*
 * Waits 600 ms, then shows a snackbar built from the blocked contact on the dashboard activity. A
 * null activity shows nothing, and cancelling the coroutine during the delay skips the snackbar.
 */
package app.calls.dashboard

import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.BlockedContact
import contactui.blockedContactVisuals
import kotlinx.coroutines.delay

internal class BlockedContactLaunchCoroutine(
    private val activity: CategoryDashboardActivity?,
    contact: BlockedContact
) {
    private val contact = contact

    suspend fun run() {
        delay(600L)
        activity?.showSnackbar(
            contact.blockedContactVisuals(activity)
        )
    }
}
