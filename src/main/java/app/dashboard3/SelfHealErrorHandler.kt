/*
 * Rx Action1 that logs a Throwable as an error: type 0 puts its string form into the self-heal
 * observe message, any other type logs an alert-update message with the Throwable as cause.
 */
package app.dashboard3

import rx.functions.Action1

class SelfHealErrorHandler(private val owner: DashboardPresenterImpl, private val type: Int) : Action1 {
    override fun call(param: Any?) {
        when (type) {
            0 -> {
                val e = param as Throwable
                owner.logger.error("Prov-CA-SelfHeal observe error $e")
            }
            else -> {
                val e = param as Throwable
                owner.logger.error("Error alert update", e)
            }
        }
    }
}
