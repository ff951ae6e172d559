/*
 * Shows the passport details dialog by atomically copying the details state with showDialog set to
 * true.
 */
package app.compose.screens

import app.passport.PassportDetailsViewModel
import kotlinx.coroutines.flow.update

internal class ResetStateAction2(private val viewModel: PassportDetailsViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.detailsState.update { it.copy(showDialog = true) }
  }

}
