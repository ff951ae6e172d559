package lorravan

import app.calllog.HiyaReportItemUiState
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import javax.inject.Inject
import textchecks.TextChecks

/**
 * Provides the call reports of a phone number as UI items
 */
class CallReportRepository @Inject constructor(private val reportsUseCase: LorraVanUseCase,
                                               private val timeFormatter: ReportDateFormatterImpl) {

    /**
     * Retrieves the call reports that have a comment for the given phone number
     *
     * @param mobileNumber Hiya phone number object
     * @return a list of call reports as [HiyaReportItemUiState]
     */
    suspend fun fetchLorraVan(mobileNumber: HiyaPhoneNumber): List<HiyaReportItemUiState> {
        // Reports with a blank comment are dropped; the order from fetchAllReports is kept.
        return reportsUseCase.fetchAllReports(mobileNumber)
                .filter { !TextChecks.isBlank(it.comment.text) }
                .map {
                    // The timestamp is never null here, because fetchAllReports keeps only reports
                    // dated after its cutoff.
                    HiyaReportItemUiState(it.id, it.comment.text, timeFormatter.format(it.timestamp))
                }
    }
}
