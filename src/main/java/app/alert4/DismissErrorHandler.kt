/*
 * Handles an error by logging the throwable and its message, then putting the view model into its
 * failed state.
 */
package app.alert4

import com.att.mobilesecurity.ui.dashboard.alert.AlertListViewModel

class DismissErrorHandler(private val viewModel: AlertListViewModel) : (Throwable) -> Unit {

    override fun invoke(e: Throwable): Unit {
        AlertListViewModel.LOG.error("error, msg = ${e.message}, throwable = $e;")
        viewModel.setFailedState()
    }
}
