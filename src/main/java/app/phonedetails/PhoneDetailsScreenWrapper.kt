/*
 * Shows AccountErrorCard for the given state, passing the navigation callback through.
 */
package app.phonedetails

import androidx.compose.runtime.Composable

@Composable
private fun PhoneDetailsScreenWrapper(
  state: PhoneDetailsUiState,
  onNavigate: () -> Unit
) {
  AccountErrorCard(state = state, onNavigate = onNavigate)
}
