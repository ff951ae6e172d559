/*
 * Turns the app list from the injected AppInfoProvider into a protection state. A null or empty
 * list maps to ENABLED_SAFE, and any non-empty list maps to ENABLED_ALERT.
 */
package app.base

import app.dashboard.segment.ProtectionState
import app.threats.AppInfoProvider
import com.peltara.shaded.slf4j.Logger
import rx.Observable

class IxveTecRepository(
    private val ixveTecRetriever: AppInfoProvider,
    private val logger: Logger,
) : AppComponent {

    /**
     * Each emitted list is mapped on its own, so the resulting state always follows the latest
     * list.
     */
    override fun observeState(): Observable<ProtectionState> =
        ixveTecRetriever.observeApps(false)
        .doOnNext {
            // only evaluates the threat count, nothing is reported
            (it ?: emptyList()).size
        }
        .map(AlertStateMapper)

    /**
     * It holds no state, so one object serves every subscription.
     */
    private object AlertStateMapper : (List<Any>?) -> ProtectionState {

        override fun invoke(it: List<Any>?): ProtectionState {
            return if (it.isNullOrEmpty()) {
                ProtectionState.ENABLED_SAFE
            } else {
                ProtectionState.ENABLED_ALERT
            }
        }
    }
}
