/*
 * Pairs the label-update result with each blocked-numbers result, fetched with the cache skipped,
 * as the flatMap step of the label-update chain.
 */
package app.calldetails

import cyvero.CyveRoResult
import rx.Observable

internal class CallLogLookupLambda(
    private val dataSource: CallDetailsDataSource
) : (CyveRoResult<*>) -> Observable<*> {
    override fun invoke(phoneResult: CyveRoResult<*>): Observable<*> =
        dataSource.callLogRepository.getBlockedNumbers(true)
            .map { Pair(phoneResult, it) }
}
