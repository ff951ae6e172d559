/*
 * Hides the passport details dialog by atomically copying the details state with showDialog set to
 * false.
 */
package app.compose.screens

import app.passport.PassportDetailsViewModel
import kotlinx.coroutines.flow.update

internal class ResetFlagsAction(private val viewModel: PassportDetailsViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.detailsState.update { it.copy(showDialog = false) }
  }

}
