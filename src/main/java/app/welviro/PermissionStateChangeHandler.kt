/*
 * Reacts to each SetupState passed in. It logs the state name, then finishes the current activity
 * on ALL_SET, or sets isInitialSetUpFlow in the view model's permissionState. PERMISSION_REQUIRED
 * sets it to false and SETUP_REQUIRED sets it to true. Every other state is ignored.
 */
package app.welviro

internal class PermissionStateChangeHandler(
    private val viewModel: SpamTextPermissionViewModel
) : (SetupState) -> Unit {
    override fun invoke(state: SetupState) {
        viewModel.logger.debug("state for SpamTextSettings - ${state.name}")
        when (state) {
            SetupState.ALL_SET -> viewModel.activityManager.currentActivity?.finish()
            SetupState.PERMISSION_REQUIRED ->
                viewModel.permissionState.value = viewModel.permissionState.value.copy(
                    isInitialSetUpFlow = false
                )

            SetupState.SETUP_REQUIRED ->
                viewModel.permissionState.value = viewModel.permissionState.value.copy(
                    isInitialSetUpFlow = true
                )

            else -> {}
        }
    }
}
