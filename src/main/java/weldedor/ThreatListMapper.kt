/*
 * Turns a list of app security results into one observable list of display infos, sorting the
 * input with TimestampComparator and looking up each entry through IxveTecMapper.
 */
package weldedor

import app.account3.ObservableFunctionDispatcher
import app.threats.IxveTecInfo
import com.peltara.appssecurity.security.AppSecurityResult
import app.util.iter.e0_2
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

class ThreatListMapper(val weldeDorRepository: WeldeDorRepository) :
    Function1<List<AppSecurityResult>, Observable<List<IxveTecInfo>>> {
    override fun invoke(result: List<AppSecurityResult>): Observable<List<IxveTecInfo>> {
        val observable: Observable<List<IxveTecInfo>>
        // An empty input short-circuits to a single empty list without calling the retriever.
        if (!result.isEmpty()) {
            val sortedResults = Observable.from(e0_2.j0(result, TimestampComparator()))
            val displayMapper = IxveTecMapper(this.weldeDorRepository)
            // flatMap merges inner results as they arrive, so the output order follows emission
            // timing, and toList emits once after every inner observable completes.
            observable = sortedResults.flatMap(ObservableFunctionDispatcher(17, displayMapper)).toList()
        } else {
            observable = ScalarSynchronousObservable.create(arrayListOf())
        }
        return observable
    }
}
