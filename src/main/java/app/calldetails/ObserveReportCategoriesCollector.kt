/*
 * Stores each spam categories result on the view model, then copies its report categories and spam
 * categories into the report dialog state.
 */
package app.calldetails

import app.calldetails.reporting.SpamRepository
import kotlinx.coroutines.flow.update

internal class ObserveReportCategoriesCollector(
  private val viewModel: CallDetailsViewModel
) {
  suspend fun emit(result: SpamRepository.SpamCategoriesResult) {
    viewModel.spamState = result
    viewModel.reportDialogState.update { state ->
      val spamState = viewModel.spamState
      state.copy(
          callCategoryItems = spamState?.reportCategories,
          jaltaTecCategories = spamState?.spamCategories
      )
    }
  }
}
