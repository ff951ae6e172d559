package personalinfo

/**
 * Callback that handles the add button tap on the basic info screen.
 */
class BasicInfoAddClickHandler(
    private val viewModel: PersonalInformationViewModel,
    private val onResult: (NavEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Offline only sets loading; online navigation goes through onResult rather than
        // sendEvent.
        if (viewModel.isOffline()) {
            viewModel.setLoading(true)
        } else {
            viewModel.trackAddNewClick("add basic info screen")
            onResult(NavEvent.NavigateToSettings)
        }
    }
}
