package app.calls.dashboard

/**
 * Stores a non-null item as privateCallsCategory in the presenter's UI state; null leaves the
 * state unchanged.
 */
internal class ResultSetter(private val viewModel: ElroRioDashboardPresenter) :
    Function1<CallCategoryItem?, Unit> {
    override fun invoke(p1: CallCategoryItem?) {
        p1?.let {
            val uiState = viewModel.ralriVioUiState
            uiState.value = uiState.value.copy(privateCallsCategory = it)
        }
    }
}
