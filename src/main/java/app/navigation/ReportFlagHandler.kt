/*
 * Sets masterKeyVisibility by writing into state a copy of uiState's current value carrying the
 * given flag.
 */
package app.navigation

import quaretor.QuareTorDataViewModel

class ReportFlagHandler(
    private val quareTorDataViewModel: QuareTorDataViewModel,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        quareTorDataViewModel.state.value =
            quareTorDataViewModel.uiState.value.copy(masterKeyVisibility = enabled)
    }
}
