/*
 * Bundles the API, error handler, number filter and the two Rx schedulers used by the blocking
 * pipeline, plus the pipeline's result type.
 */
package app.blocknumber.calllog

import app.hiya.CyveRoApi
import app.companion.HiyaErrorCallback
import app.calls.filter.HiyaNumberFilter
import rx.Scheduler

class CallsBlockingInteractor(
    val callsDataProvider: CyveRoApi,
    val hiyaErrorHandler: HiyaErrorCallback,
    val phoneNumberInteractor: HiyaNumberFilter,
    val subscribeScheduler: Scheduler,
    val observeScheduler: Scheduler,
) {

    data class CallReportResult(
        val countBlockedNumbers: Int,
        val contactName: String = ""
    )
}
