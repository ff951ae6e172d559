/*
 * Sorts a list of o_2 with ThreatScanComparator and flatMaps each one through RxFuncAdapter
 * wrapping SecurityStatusMapper. It then collects every emission into a single list.
 */
package insight

import com.peltara.appssecurity.security.o_2
import calllog2.RxFuncAdapter
import rx.Observable

class SecurityStatusListMapper(
    val viewModel: InsightViewModel
) : (List<o_2>) -> Observable<*> {
    override fun invoke(list: List<o_2>): Observable<*> {
        // An empty input skips the pipeline and emits one empty ArrayList, so subscribers still
        // receive a list.
        return if (list.isNotEmpty())
            Observable.from(list.sortedWith(ThreatScanComparator()))
                .flatMap(RxFuncAdapter(10, SecurityStatusMapper(viewModel)))
                .toList()
        else
            rx.internal.util.ScalarSynchronousObservable.create(ArrayList<Any?>())
    }
}
