/*
 * Sorts o_2 items with AppsSecurityScanComparator and flatMaps each one through ClassifyingAction
 * wrapping SecurityStatusItemMapper. It then gathers the emissions into one list.
 */
package insight

import com.peltara.appssecurity.security.o_2
import app.contacts.ui.ClassifyingAction
import rx.Observable

class SecurityStatusListMapper2(
    val viewModel: InsightViewModel
) : (List<o_2>) -> Observable<*> {
    override fun invoke(list: List<o_2>): Observable<*> {
        // With an empty list, it emits a single empty ArrayList immediately instead of sorting and
        // mapping.
        return if (list.isNotEmpty())
            Observable.from(list.sortedWith(AppsSecurityScanComparator()))
                .flatMap(ClassifyingAction(21, SecurityStatusItemMapper(viewModel)))
                .toList()
        else
            rx.internal.util.ScalarSynchronousObservable.create(ArrayList<Any?>())
    }
}
