/*
 * Renders the stored title as a TextTabTitle that is always drawn unselected.
 */
package app.calls.dashboard

import androidx.compose.runtime.Composable

class ElroRioTitleComposable(
  private val title: String,
) {

  @Composable
  operator fun invoke() {
    TextTabTitle(
      title = title,
      selected = false,
    )
  }
}
