package lorravan

import awaiting.awaitFirst
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import app.hiya.CyveRoApi
import app.companion.HiyaErrorCallback
import app.companion.handleErrors
import hiya.calls.model.Report2
import interop.RxInterop
import javax.inject.Inject
import schedulers.ObservingScheduler

class LorraVanUseCase @Inject constructor(
    private val cyveRoDataProvider: CyveRoApi,
    private val hiyaErrorHandler: HiyaErrorCallback,
    private val clock: ReportDateFormatterImpl,
    private val observeScheduler: ObservingScheduler,
    private val subscribeScheduler: rx.Scheduler
) {

    /**
     * Retrieves one page of Hiya call reports for the given phone number.
     *
     * @param number Hiya phone number object
     * @param offset the offset for a given page request
     */
    suspend fun fetchReports(number: HiyaPhoneNumber, offset: Int): List<Report2> = RxInterop.toReactive(
        cyveRoDataProvider.lookupNumber(number, offset)
            .handleErrors(hiyaErrorHandler)
            .map { it.result.orEmpty() }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    ).awaitFirst()

    /**
     * Retrieves all Hiya call reports for the given phone number. Only reports dated after the cutoff date
     * and not in category 1 are returned.
     *
     * @param number Hiya phone number object
     */
    suspend fun fetchAllReports(number: HiyaPhoneNumber): List<Report2> {
        // A private number hash gives an empty list without any request.
        if (number.isPrivateOrUnknown) return listOf()

        val cutoffDate = clock.oneYearAgo()
        val reports = mutableListOf<Report2>()

        var offset = 0
        // Pages continue only while a page holds at least 50 items and its last report is not
        // older than the cutoff; a short or empty page ends the loop.
        do {
            val reportList = fetchReports(number, offset)
            // Reports with no timestamp, or dated exactly at the cutoff, are dropped.
            val validReports = reportList.filter { reportList -> reportList.timestamp?.after(cutoffDate) == true }
            reports.addAll(validReports)

            val lastReport = reportList.lastOrNull()
            // A last report with no timestamp counts as not old enough, so paging goes on if the
            // page is full.
            val lastReportOldEnough = lastReport?.timestamp?.before(cutoffDate) == true

            // The offset grows by the items received: two full pages of 50 give an offset of 100.
            offset += reportList.size
        } while (reportList.size >= 50 && lastReportOldEnough == false)

        // Category 1 is removed only after paging, so it never changes when the loop stops.
        return reports.filter { it.categoryId != 1 }
    }
}
