/*
 * Handles the contact picker's activity result. For an OK result carrying a BlockedContact extra,
 * it shows a delayed snackbar. For a contact marked failed, it also sends a toast analytics event
 * for the calls dashboard.
 */
package app.calls.dashboard

import android.app.Activity
import androidx.activity.result.ActivityResult
import app.util.getSerializableExtraCompat
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.BlockedContact
import kotlinx.coroutines.launch
import screens.CallsAppArea
import screens.CallsDashboardScreen
import app.toast.analytics.ToastViewRequiredData

internal class ContactPickResultHandler(
    private val elroRioFragment: ElroRioFragment,
    private val categoryDashboardActivity: CategoryDashboardActivity?
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data?.hasExtra("selected_contact_result") == true) {
                // If the extra yields null, the handler does nothing.
                result.data?.getSerializableExtraCompat(
                    "selected_contact_result",
                    BlockedContact::class.java
                )?.let {
                    // launch returns without waiting, so the toast event below is sent while the
                    // snackbar is still in its 600 ms delay.
                    elroRioFragment.coroutineScope.launch {
                        BlockedContactLaunchCoroutine(categoryDashboardActivity, it).run()
                    }
                    if (it.failed) {
                        elroRioFragment.getViewModel().toastViewEvent.sendToastEvent(ToastViewRequiredData(
                            screenName = CallsDashboardScreen.CALLS_DASHBOARD.value,
                            appArea = CallsAppArea.CALLS_AND_TEXTS.value
                        ))
                    }
                }
            }
        }
    }
}
