package app.downgrade

import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionException
import rx.functions.Action1

/** Handles errors for [DowngradeAccountViewModel]; [actionId] selects the handling. */
class DowngradeErrorAction(private val viewModel: DowngradeAccountViewModel, private val actionId: Int) : Action1<Any?> {
    override fun call(value: Any?) {
        // Both ids require a Throwable, and any other value throws ClassCastException.
        when (actionId) {
            // Maps a remove subscription failure into the UI state
            0 -> {
                val throwable = value as Throwable
                // Other throwable types are ignored, leaving removeAccountError unchanged.
                if (throwable is RemoveSubscriptionException) {
                    val error = viewModel.removeAccountErrorMapper.map(throwable)
                    viewModel._uiState.value = viewModel._uiState.value.copy(removeAccountError = error)
                }
            }
            // Logs the error
            else -> {
                val throwable = value as Throwable
                // A null message is printed as "null" by the string concatenation.
                viewModel.logger.error("error, msg = " + throwable.message + ", throwable = " + throwable + ';')
            }
        }
    }
}
