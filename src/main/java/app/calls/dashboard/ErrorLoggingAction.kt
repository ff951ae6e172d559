/*
 * RxJava error handler that logs a throwable through the view model's logger, choosing the message
 * by fromNetworkCallsSpec.
 */
package app.calls.dashboard

import rx.functions.Action1

class ErrorLoggingAction(
    private val fromNetworkCallsSpec: Int,
    private val viewModel: ElroRioViewModel,
) : Action1<Throwable> {
    override fun call(error: Throwable) {
        // Only 0 gives the call-category status message with the error text inlined; any other
        // value logs the recent-numbers message with the throwable attached.
        when (fromNetworkCallsSpec) {
            0 -> {
                val extraMessage = error.message

                val message =
                    "${ElroRioViewModel::class.java.simpleName} Error set call category status, msg = $extraMessage, throwable = $error;"
                viewModel.logger.error(message)
            }

            else -> {
                viewModel.logger.error("Error get the recent call log numbers", error)
            }
        }
    }
}
