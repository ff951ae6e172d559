/*
 * Routes card details events to navigation. A back click either finishes the hosting activity or
 * navigates up. A delete result is handed back with a snackbar message. The activity is read from
 * activityRef when each event arrives, and all other event types are ignored.
 */
package app.finances

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.creditcard.CardDetailsEvent
import app.creditcard.CreditCardDetailsUiState
import kotlin.jvm.internal.Ref

class NavEventHandler2(
    private val navController: NavController,
    private val settingsFlow: Boolean,
    private val activityRef: Ref.ObjectRef<ComponentActivity>,
    private val isLocked: State<Boolean>,
    private val uiState: State<CreditCardDetailsUiState>
) : (CardDetailsEvent) -> Unit {

    override fun invoke(event: CardDetailsEvent) {
        when (event) {
            is CardDetailsEvent.BackClicked -> {
                // Back clicks are dropped while isLocked is true.
                if (!isLocked.value) {
                    val activity = activityRef.element

                    if (settingsFlow) {
                        activity.finish()
                    } else {
                        navController.navigateUp()
                    }
                }
            }

            is CardDetailsEvent.NavigateBackOnDeleteOnResult -> {
                val previousBackStackEntry = navController.previousBackStackEntry
                val navHandle = previousBackStackEntry?.savedStateHandle

                // Stores the message on the previous entry so that screen can read it after this
                // one is popped.
                if (navHandle != null) {
                    val resultMsg = event.message
                    navHandle.set("SNACKBAR_MESSAGE", resultMsg)
                }

                // popBackStack returns false when nothing was popped; in that case the message
                // goes back as an activity result instead.
                if (!navController.popBackStack()) {
                    val activity = activityRef.element
                    val resultIntent =
                        Intent().apply { putExtra("SNACKBAR_MESSAGE", event.message) }
                    // -1 is Activity.RESULT_OK.
                    activity.setResult(-1, resultIntent)
                    activityRef.element.finish()
                }
            }

            else -> {}
        }
    }
}
