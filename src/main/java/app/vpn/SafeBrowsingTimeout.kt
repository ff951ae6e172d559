/*
 * Builds a stream that, once its single timer tick fires, turns safe browsing off and shows the
 * inactive notification through DisableSafeBrowsingAction.
 */
package app.vpn

import app.dashboard3.DispatchAction
import calllog2.RxFunctionAdapter
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.internal.operators.e3_2

class SafeBrowsingTimeout(private val owner: SafeBrowsingVpnController) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The Boolean input is cast but not used afterwards.
        val it = p1 as Boolean
        // 60000 ms is 60 seconds; Observable.timer emits a single 0L and then completes.
        val timerObs = Observable.timer(60000L, TimeUnit.MILLISECONDS)
        
        // After 60 s safe browsing is disabled, unless the combined state turns false first
        val filterObs = owner.buildCombinedStateFlow().filter(RxFunctionAdapter(24, NegateBoolean))
        
        // e3_2 receives the stream of false combined states, and the result is typed
        // Observable<Long>, which matches the Long cast in DisableSafeBrowsingAction.
        val timeoutObs: Observable<Long> = timerObs.lift(e3_2(filterObs))
        
        return timeoutObs.doOnNext(DispatchAction(19, DisableSafeBrowsingAction(owner)))
    }
}
