package app.hiya

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.plugin.att.hiya.calls.internal.callerNamelookup.data.CallerInfoData
import cyvero.CyveRoResult
import hiya.calls.model.AllowNumber2
import hiya.calls.model.BlockNumber2
import hiya.calls.model.CallLogItem2
import hiya.calls.model.Report2
import rx.Observable

/**
 * The call-protection service as the app's screens and tasks use it; each call answers once with
 * its result or the error it met.
 */
interface CyveRoApi {
    /**
     * Blocks calls from the number, under the label when one is given.
     */
    fun updateLabel(number: HiyaPhoneNumber, label: String?): Observable<CyveRoResult<Unit>>

    /**
     * Takes the number off the block list.
     */
    fun deleteNumber(number: HiyaPhoneNumber): Observable<CyveRoResult<Unit>>

    /**
     * What users reported about the number, from the given position in its report list.
     */
    fun lookupNumber(number: HiyaPhoneNumber, offset: Int): Observable<CyveRoResult<List<Report2>>>

    /**
     * Reports a call from the number as the given kind (a report category id), with the user's
     * comment.
     */
    fun reportCall(number: HiyaPhoneNumber, categoryId: Int, comment: String): Observable<CyveRoResult<Unit>>

    /**
     * The line's call log from the given time on (milliseconds; 0 for all of it), newest first;
     * with externalCalls, calls handled on the line's other devices too.
     */
    fun fetchHistory(since: Long = 0L, externalCalls: Boolean = true): Observable<CyveRoResult<List<CallLogItem2>>>

    /**
     * The calls of the line's call log from or to the number, from the given time on.
     */
    fun fetchHistoryForNumber(number: HiyaPhoneNumber, since: Long, externalCalls: Boolean): Observable<CyveRoResult<List<CallLogItem2>>>

    /**
     * The line's block list.
     */
    fun fetchFilters(): Observable<CyveRoResult<List<BlockNumber2>>>

    /**
     * The line's allow list.
     */
    fun fetchSettings(): Observable<CyveRoResult<List<AllowNumber2>>>

    /**
     * Syncs the line's allow list with the service (fetched again when none is kept).
     */
    fun clearCache(): Observable<CyveRoResult<Unit>>

    /**
     * The callers' names for the call log's numbers, one entry per number, from the call log
     * lookup service.
     */
    fun lookupCallerNames(numbers: List<String>): Observable<CyveRoResult<List<CallerInfoData>>>
}
