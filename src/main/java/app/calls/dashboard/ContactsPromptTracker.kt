/*
 * Each invocation logs the OS contacts permission prompt as a calls modal action.
 */
package app.calls.dashboard

internal class ContactsPromptTracker(private val viewModel: ElroRioDashboardPresenter) : Function0<Unit> {
    override fun invoke() {
        viewModel.logCallsModalAction("os contacts access permission prompt")
    }
}
