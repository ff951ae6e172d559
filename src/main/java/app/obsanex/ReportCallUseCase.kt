/*
 * Submits a call report and, when asked, also blocks the same number, combining both into one
 * ReportResult. zip joins the two Observables, so a result appears only after both have emitted.
 * The block outcome is ignored; only the report's error decides between the error result and the
 * success result.
 */
package app.obsanex

import android.app.Application
import android.content.Context
import app.companion.HiyaErrorCallback
import app.companion.handleErrors
import app.hiya.CyveRoApi
import rx.Observable

class ReportCallUseCase(
    application: Application,
    private val cyveRoDataProvider: CyveRoApi,
    private val hiyaErrorHandler: HiyaErrorCallback,
    blockNumbersUseCase: BlockNumbersUseCase
) : SpamDetailsApi {

    private val context: Context = application
    private val blockUseCase: SpamReportApi = blockNumbersUseCase

    override fun fetchDetails(reportCallInfo: ReportCallInfo): Observable<ReportResult> {
        val reportCall = reportCallInfo.selectedNumber
        // A null categoryId is sent as -1, and a null description is sent as an empty string.
        val reportCallAPICall =
            cyveRoDataProvider.reportCall(
                reportCall.number,
                reportCallInfo.categoryId ?: -1,
                reportCallInfo.description ?: ""
            ).handleErrors(hiyaErrorHandler)
                .map { it }
        val blockNumberAPICall: Observable<String> =
            if (reportCallInfo.isBlockNeeded == true) {
                blockUseCase.submitReports(listOf(reportCall))
            } else {
                Observable.just("")
            }
        return Observable.zip(
            reportCallAPICall,
            blockNumberAPICall
        ) { reportCallResult, _ ->

            reportCallResult.error?.let {
                ReportResult(successMessage = "", errorMessage = it.message, isBlockNeeded = reportCallInfo.isBlockNeeded)
            } ?: ReportResult(
                successMessage = context.getString(com.att.mobilesecurity.R.string.calls_type_report_screen_success_message)
                ,isBlockNeeded = reportCallInfo.isBlockNeeded
            )
        }
    }
}
