/*
 * Turns a navigation result from the bank account details flow into leaving the screen. A NoResult
 * event leaves only while isBusy is false: it finishes the activity when finishActivity is set,
 * and otherwise calls B on the NavController. A NavigateBackOnDeleteOnResult stores its message
 * under SNACKBAR_MESSAGE in the saved state of the entry that u() returns. When C() reports false,
 * the message also goes back to the calling activity as a RESULT_OK intent, and the activity
 * finishes.
 */
package app.finances

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.bankaccount2.BankAccountDetailsUiState
import app.bankaccount2.NavigateBackOnDeleteResult
import app.bankaccount2.NavigateBackOnDeleteResult.NavigateBackOnDeleteOnResult
import kotlin.jvm.internal.Ref

private class AppNavigatorEventHandler(
    private val navController: NavController,
    private val finishActivity: Boolean,
    private val activityRef: Ref.ObjectRef<ComponentActivity>,
    private val entry: NavBackStackEntry,
    private val isBusy: State<Boolean>,
    private val uiState: State<BankAccountDetailsUiState>
) : (NavigateBackOnDeleteResult) -> Unit {
    override fun invoke(event: NavigateBackOnDeleteResult) {
        if (event == NavigateBackOnDeleteResult.NoResult) {
            // While isBusy is true the event is dropped, not queued, so another NoResult is needed
            // to leave later.
            if (!isBusy.value) {
                // activityRef must already hold the activity; the !! throws NullPointerException
                // otherwise.
                val activity = activityRef.element!!
                if (finishActivity) activity.finish() else navController.B()
            }
        } else if (event is NavigateBackOnDeleteOnResult) {
            // The safe calls skip the write when u() returns null or has no savedStateHandle.
            navController.u()?.savedStateHandle?.set(
                "SNACKBAR_MESSAGE",
                event.message
            )
            // Only when C() returns false is the same message also passed back through the
            // activity result.
            val shouldReturnToParentApp = !navController.C()
            if (shouldReturnToParentApp) {
                val resultIntent = Intent().apply {
                    putExtra("SNACKBAR_MESSAGE", event.message)
                }
                activityRef.element
                    .setResult(Activity.RESULT_OK, resultIntent)
                activityRef.element.finish()
            }
        } else {
            LOGGER.info("AppNavigatorHost $entry not handled")
        }
    }
}
