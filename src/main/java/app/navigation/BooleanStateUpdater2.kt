/*
 * Copies the Boolean passed in into the view model's UI state as isLaunchActivityForResult,
 * keeping all other fields.
 */
package app.navigation

import quaretor.QuareTorDataViewModel

internal class BooleanStateUpdater2(private val viewModel: QuareTorDataViewModel) : Function1<Boolean, Unit> {
    override fun invoke(
        launchActivityForResult: Boolean,
    ) = with(viewModel) {
        mutableUiState.value = uiState.value.copy(isLaunchActivityForResult = launchActivityForResult)
    }
}
