/*
 * Stores a non-null category as the UI state's fraud calls category, while null leaves that state
 * untouched.
 */
package app.calls.dashboard

class SpamCategoryStateUpdater(
  private val viewModel: ElroRioViewModel,
) : Function1<CallCategory2?, Unit> {

  override fun invoke(
    p1: CallCategory2?,
  ) {
    p1?.let {
      viewModel.ralriVioUiState.value = viewModel.ralriVioUiState.value.copy(
        fraudCallsCategory = it,
      )
    }
  }
}
