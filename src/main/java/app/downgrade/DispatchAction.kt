/*
 * Runs one of five actions on the untyped target, chosen by actionId: ids 0 and 1 clear progress
 * or loading state, 2 hides presenter progress, 3 invokes the target as a function, and any other
 * id goes to the lock screen receiver.
 */
package app.downgrade

import app.settings5.AuthenticationPresenter
import upgradeaccount2.UpgradeAccountViewModel
import com.peltara.plugin.ui.internal.tp.lock.LockScreenEventReceiver
import rx.functions.Action0

/** An Action0 that runs one of several actions on [target], selected by [actionId]. */
class DispatchAction(private val target: Any, private val actionId: Int) : Action0 {
    override fun call() {
        // Each id casts target to its own type, so a target of the wrong type throws
        // ClassCastException.
        when (actionId) {
            // Clears the progress dialog
            0 -> {
                val viewModel = target as DowngradeAccountViewModel
                viewModel._uiState.value = viewModel._uiState.value.copy(progressTitleResId = null, progressMessageResId = null)
            }
            1 -> {
                val viewModel = target as UpgradeAccountViewModel
                viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false)
            }
            2 -> (target as AuthenticationPresenter).view.hideProgress()
            3 -> (target as () -> Unit).invoke()
            else -> LockScreenEventReceiver.onLockScreenEvent(target as LockScreenEventReceiver)
        }
    }
}
