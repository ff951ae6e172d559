/*
 * Error callback that logs the received Throwable through the view model's logger. Kind 0 uses the
 * gallery copy message, and any other kind uses the account update message.
 */
package accountdetails

import callbacks.ValueAction

class ProfileErrorLogger(
    val viewModel: ProfileViewModel2,
    val kind: Int,
) : ValueAction<Any?> {

    override fun call(value: Any?) {
        when (kind) {
            0 -> {
                val throwable = value as Throwable
                viewModel.logger.error("copy file from gallery", throwable)
            }
            else -> {
                val throwable = value as Throwable
                viewModel.logger.error("Error on Updating Account information", throwable)
            }
        }
    }
}
