/*
 * Republishes the injected StatusSource's stream as a StatusObserver and drops consecutive
 * duplicate ProtectionState values.
 */
package app.welviro

import app.dashboard.segment.ProtectionState
import rx.Observable

class SpamTextProtectionSectionDataSource(
    private val spamTextProtectionSectionStateManager: StatusSource,
) : StatusObserver {

    override fun observeState(): Observable<ProtectionState> {
        return spamTextProtectionSectionStateManager.observeStatus().distinctUntilChanged()
    }
}
