/*
 * One Func1 chooses among three behaviours by its type code and casts owner and captured to the
 * types each branch needs. A mismatched cast throws ClassCastException.
 */
package app.vpn

import app.alvovik.StatusMapper
import premium.provisioning.PlanType
import app.di.providers.ObjectFunction
import app.di.providers.SwitchingCallable
import app.provisioning3.UpgradeRegistrationCoordinator
import app.rating.RatingTriggerController
import app.rating.RatingTriggerSource
import rx.Observable
import app.state.ValueMapper
import app.vpn6.VpnResultCode

class VpnCallback(val owner : Any?, val captured : Any?, val type : Int) : rx.functions.Func1<Any?, Any?> {
    override fun call(value: Any?): Any? {
        return when (type) {
            0 -> {
                val controller: SafeBrowsingVpnController = owner as SafeBrowsingVpnController
                // Logs the error and returns the captured result code in its place, which may be
                // null.
                val fallback: VpnResultCode? = captured as VpnResultCode?
                val error: Throwable? = value as Throwable?
                controller.logger.error("SnVpn enableAcmeVpn failure: $error")
                fallback
            }
            1 -> {
                // Passes the throwable and captured plan type to the coordinator's not-found
                // recovery and returns its result; value must be a non-null Throwable here.
                val coordinator: UpgradeRegistrationCoordinator = owner as UpgradeRegistrationCoordinator
                val planType: PlanType = captured as PlanType
                coordinator.recoverFromNotFound(value as Throwable, planType)
            }
            else ->  {
                // Any type other than 0 or 1 lands here. The merged never-emitting source adds no
                // items, so take(1) yields at most the first stored state that passes the filters;
                // captured is only type-checked.
                val controller: RatingTriggerController = owner as RatingTriggerController
                val storedStates = controller.stateStore.observe().filter(SwitchingCallable(17)).map(ObjectFunction(21))
                captured as RatingTriggerSource
                Observable.merge(storedStates, rx.internal.operators.NeverObservableHolder.instance().map(StatusMapper(22))).take(1).filter(androidx.compose.foundation.pager.f0_2(18)).map(ValueMapper(25))
            }

        }
    }
}
