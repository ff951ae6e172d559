/*
 * Compose content that shows AttributionUtils.AllowNotificationsSheet with the presenter and click
 * callback given at construction.
 */
package app.welviro

import androidx.compose.runtime.Composable
import app.calls.dashboard.ElroRioDashboardPresenter
import app.screens.AttributionUtils

internal class SpamTextScreenContent(
  private val viewModel: ElroRioDashboardPresenter,
  private val onClick: () -> Unit,
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    AttributionUtils.AllowNotificationsSheet(viewModel, onClick)
  }
}
