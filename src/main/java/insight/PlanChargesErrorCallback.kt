/*
 * Logs Rx errors through the view model's logger: index 0 puts the throwable into the message
 * text, while any other index passes it as a separate argument under a fixed message.
 */
package insight

import rx.functions.Action1

class PlanChargesErrorCallback(
    val viewModel: InsightViewModel,
    val index: Int
) : Action1<Any?> {
    override fun call(param: Any?) {
        return when (index) {
            0 -> {
                val throwable = param as Throwable
                viewModel.logger.error("Error during observePlanCharges : $throwable")
            }

            else -> {
                viewModel.logger.error("logError", param as Throwable?)
            }
        }
    }
}
