/*
 * Delegates the card frame straight to BreachRiskCard, passing state and both callbacks unchanged.
 */
package app.phonedetails

import androidx.compose.runtime.Composable

@Composable
private fun PhoneDetailsCardFrame(
  state: PhoneDetailsUiState,
  onEditClick: () -> Unit,
  onDeleteClick: () -> Unit
) {
  BreachRiskCard(state, onEditClick, onDeleteClick)
}
