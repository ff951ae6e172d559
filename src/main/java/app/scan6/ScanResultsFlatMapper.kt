/*
 * Turns a scan history list into an Observable that emits one list. The histories are sorted with
 * ScanDateComparator, each one is expanded through SecurityStateMapper wrapped in SwitchingFunc,
 * and toList gathers all the results.
 */
package app.scan6

import app.obsanex.SwitchingFunc
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable
import scan.history2.ScanHistory

class ScanResultsFlatMapper(
    val owner: DeviceScanStateProvider
) : (List<ScanHistory?>) -> Observable<*> {

    /**
     * An empty input skips sorting and mapping and emits a single empty ArrayList at once.
     */
    override fun invoke(scanHistories: List<ScanHistory?>): Observable<*> =
        when {
            scanHistories.isNotEmpty() -> scanResultMapper(scanHistories)
            else -> ScalarSynchronousObservable.create(ArrayList<Any>())
        }

    private fun scanResultMapper(scanHistories: List<ScanHistory?>): Observable<*> =
        Observable.from(sortedScanResult(scanHistories))
            .flatMap(
                SwitchingFunc(
                    21,
                    SecurityStateMapper(owner)
                )
            )
            .toList()

    private fun sortedScanResult(scanHistories: List<ScanHistory?>): List<ScanHistory?> =
        scanHistories.sortedWith(ScanDateComparator())
}
