/*
 * Logs an error through the view model's logger, choosing the message by case index.
 */
package app.calls.dashboard

import app.rx.functions.ValueAction

class ErrorLoggingAction2(
    private val caseIndex: Int,
    private val viewModel: ElroRioViewModel
) : ValueAction<Throwable> {

    override fun call(throwable: Throwable) {
        // Index 0 embeds the throwable in the text; any other index passes it separately.
        when (caseIndex) {
            0 -> {
                viewModel.logger.error("Error getting AppVisibility : $throwable")
            }
            else -> {
                viewModel.logger.error(
                    "Error get the Block call list",
                    throwable
                )
            }
        }
    }
}
