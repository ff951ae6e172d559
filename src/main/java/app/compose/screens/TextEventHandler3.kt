/*
 * Applies edited health insurance form text to the view model's UI state and revalidates the form.
 */
package app.compose.screens

import app.alert3.AddHealthInsuranceViewModel
import app.alert3.Category

internal class TextEventHandler3(private val viewModel: AddHealthInsuranceViewModel) : (Category) -> Unit {
  override fun invoke(p1: Category) {
    p1.also {
      // Primary sets the provider name and Secondary the member id; any other kind does nothing,
      // and validation follows the write so it sees the new value.
      if (it is Category.Primary) {
          viewModel.uiState.value = viewModel.uiState.value.copy(
              healthInsuranceProviderName = it.value,
          )
        viewModel.validateFields()
        } else if (it is Category.Secondary) {
          viewModel.uiState.value = viewModel.uiState.value.copy(
              healthMemberId = it.value,
          )
          viewModel.validateFields()
        }
    }
  }
}
