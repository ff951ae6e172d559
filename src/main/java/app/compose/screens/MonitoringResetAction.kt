/*
 * Opens the archive dialog on the passport details state, rereading and retrying the
 * compare-and-set until the flag is written to the latest value.
 */
package app.compose.screens

import app.passport.PassportDetailsState
import app.passport.PassportDetailsViewModel

internal class MonitoringResetAction(private val viewModel: PassportDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val vm = viewModel
        var existing: PassportDetailsState
        do {
            existing = vm.detailsState.value
        } while (!vm.detailsState.compareAndSet(existing, existing.copy(showArchiveDialog = true)))
    }
}
