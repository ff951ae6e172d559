/*
 * Sets deleteAppPendingState on the view model to true when invoked; nothing else changes.
 */
package threat.ui2

import app.devicescan2.ThreatDetailsViewModel

class ShowDialogAction(val viewModel: ThreatDetailsViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.deleteAppPendingState.value = true
    }
}
