package app.routing

import app.dashboard.segment.ProtectionState
import app.plan.CarrierPlan
import app.plan.PlanRepository
import rx.Observable
import rx.functions.Func1

/**
 * [RoutingTarget] implementation that maps the [CarrierPlan] provided to the app to the
 * [ProtectionState] of the features the user has access to.
 */
class UserEntitlementRepository(
    private val userTypeProvider: PlanRepository
) : RoutingTarget {

    /**
     * Emits one state for each plan the repository emits.
     */
    override fun observeState(): Observable<ProtectionState> {
        return userTypeProvider.observePlan()
            .map(EntitlementMapper)
    }

    private object EntitlementMapper : Func1<CarrierPlan, ProtectionState> {
        /**
         * Both carrier plans map to ENABLED_SAFE. Any other plan, including a null emission, maps
         * to NOT_ENTITLED.
         */
        override fun call(userType: CarrierPlan?) = when (userType) {
            CarrierPlan.ATT_PREMIUM -> ProtectionState.ENABLED_SAFE
            CarrierPlan.ATT_BASIC -> ProtectionState.ENABLED_SAFE
            else -> ProtectionState.NOT_ENTITLED
        }
    }
}
