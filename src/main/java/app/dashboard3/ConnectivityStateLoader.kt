/*
 * For each tick, returns the calls data provider's result stream mapped to unknown-callers options
 * through StatusToServiceTypeMapper. The tick value itself is ignored.
 */
package app.dashboard3

import app.calls.dashboard.ResultMapper
import rx.Observable

class ConnectivityStateLoader(private val stateHolder: DashboardUpgradeChecker) :
    Function1<Long?, Observable<*>?> {

    override fun invoke(tick: Long?): Observable<*> {
        return stateHolder.callsDataProvider.observeCallsResult().map(
            ResultMapper(
                16,
                StatusToServiceTypeMapper
            )
        )
    }
}
