/*
 * Runs a report submission on the io scheduler and delivers the result on the ui scheduler. Each
 * ReportResult is wrapped in a CallReportResult.
 */
package app.obsanex

import rx.Observable
import rx.Scheduler

class ReportCallController(
    private val reportUseCase: ReportCallUseCase,
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler
) {


    fun submitReport(description: ReportCallInfo): Observable<CallReportResult> {
        return reportUseCase.fetchDetails(description)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .map { CallReportResult(it) }

    }

    data class CallReportResult(val reportResult: ReportResult)
}
