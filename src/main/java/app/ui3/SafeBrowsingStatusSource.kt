/*
 * Produces the safe browsing protection state by combining the latest paid status, the
 * setup-needed flag and the safe browsing setting. combineLatest emits nothing until all three
 * sources have emitted, and then emits again on each change.
 */
package app.ui3

import account2.AccountSettingsProvider
import app.dashboard.segment.ProtectionState
import app.safebrowsing5.Enableable
import app.vpn.BooleanObservableSource
import app.warning.FunctionAdapter
import calllog2.RxFunc1Adapter
import rx.Observable
import safebrowsing.factory.ResultSource

class SafeBrowsingStatusSource(
    private val account: AccountSettingsProvider,
    private val setupNeededProvider: BooleanObservableSource,
    private val safeBrowsingSettingObserver: ResultSource<Enableable>
) : ScreenContract {

    override fun observeState(): Observable<ProtectionState> {
        val paidState: Observable<Boolean> = account.observeSettings().map(RxFunc1Adapter(10, ProviderUnwrapper))
        val setupNeeded: Observable<Boolean> = setupNeededProvider.observeState()
        val safeBrowsingStateSource: Observable<Enableable> = safeBrowsingSettingObserver.getResults()
        return Observable.combineLatest(paidState, setupNeeded, safeBrowsingStateSource, FunctionAdapter(StatusCombiner, 1))
    }

    object StatusCombiner : Function3<Boolean, Boolean?, Enableable, ProtectionState> {
        override  fun invoke(paid: Boolean, setupNeeded: Boolean?, browsing: Enableable): ProtectionState {
            // The checks run in priority order, so an unpaid account gives NOT_ENTITLED whatever
            // the other inputs are. For example, paid true, setup false and browsing disabled
            // gives DISABLED.
            if (!paid) {
                return ProtectionState.NOT_ENTITLED
            }
            if (setupNeeded!!) {
                return ProtectionState.SETUP_NEEDED
            }
            return if (browsing.isEnabled()) ProtectionState.ENABLED_SAFE else ProtectionState.DISABLED
        }
    }
}
