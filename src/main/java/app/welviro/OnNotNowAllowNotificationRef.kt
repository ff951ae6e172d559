/*
 * Callback that calls onAllowNotificationNotNowClick on the given presenter each time it runs.
 */
package app.welviro

import app.calls.dashboard.ElroRioDashboardPresenter

class OnNotNowAllowNotificationRef(private val `receiver`: ElroRioDashboardPresenter) : () -> Unit {
  public override fun invoke() {
    receiver.onAllowNotificationNotNowClick()
  }
}
