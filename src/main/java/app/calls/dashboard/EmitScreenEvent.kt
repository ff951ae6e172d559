/*
 * When invoked, passes the single AlertsDismissed instance to the presenter's spam text event
 * channel.
 */
package app.calls.dashboard

import app.calls.filter.AlertState

internal class EmitScreenEvent(
    private val viewModel: ElroRioDashboardPresenter,
) : () -> Unit {
    override fun invoke() {
        viewModel.spamTextEventChannel.j(AlertState.AlertsDismissed.INSTANCE)
    }
}
