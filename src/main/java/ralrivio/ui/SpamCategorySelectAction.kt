/*
 * When setup is complete, stores the chosen category in the presenter's UI state by copy and then
 * calls onSelected. Otherwise it does nothing, and onSelected is skipped too.
 */
package ralrivio.ui

import app.calls.dashboard.CallCategory2
import app.calls.dashboard.ElroRioDashboardPresenter

class SpamCategorySelectAction(
    private val state: ElroRioDashboardPresenter,
    private val spamCategory: CallCategory2,
    private val onSelected: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (ensureSetupComplete(state)) {
            state.uiState.value = state.uiState.value.copy(spamCategory = spamCategory)
            onSelected()
        }
    }
}
