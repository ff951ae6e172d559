/*
 * Rx Action1 that, when built with type 0, logs the received value as a segments-state error;
 * every branch casts the parameter to Throwable, so null or another type makes the cast throw.
 */
package app.dashboard3

import rx.functions.Action1

class ErrorLogHandler(private val owner: DashboardPresenterImpl, private val type: Int) : Action1 {
    override fun call(param: Any?) {
        when (type) {
            0 -> {
                val th = param as Throwable
                owner.logger.error("error getting segments state", th)
            }
            else -> {
                val th = param as Throwable
                th.message
            }
        }
    }
}
