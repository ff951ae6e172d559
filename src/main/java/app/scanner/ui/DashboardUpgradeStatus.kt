/*
 * Maps a carrier plan, a contacts toggle and an announcement flag into one dashboard protection
 * state. observeState merges the three streams and re-evaluates the state whenever any of them
 * emits.
 */
package app.scanner.ui

import app.contacts.ui.ContactsToggle
import app.dashboard.segment.ProtectionState
import app.dashboard3.AnnouncementState
import app.dashboard3.ExistingUserCheck
import app.plan.CarrierPlan
import app.plan.PlanRepository
import rx.Observable

class DashboardUpgradeStatus
constructor(val userTypeProvider: PlanRepository,
            val nuisanceCallsSectionStateManager: ContactsToggle,
            val dashboardUpgradeStoreUtil: AnnouncementState) : ScanFeature {

    object UpgradeStatusCombiner : (CarrierPlan, Boolean, Boolean) -> ProtectionState {
        override fun invoke(carrierPlan: CarrierPlan,
                            setupNeeded: Boolean,
                            featureUpdate: Boolean): ProtectionState {
            // Checks run in order, so the first match wins. For example, (CA_BASIC, true, false)
            // gives NOT_ENTITLED, and any plan with featureUpdate true gives FEATURE_UPDATE.
            return when {
                featureUpdate -> ProtectionState.FEATURE_UPDATE
                carrierPlan == CarrierPlan.CA_BASIC -> ProtectionState.NOT_ENTITLED
                carrierPlan == CarrierPlan.CA_PREMIUM -> ProtectionState.NOT_ENTITLED
                setupNeeded -> ProtectionState.SETUP_NEEDED
                else -> ProtectionState.ENABLED_SAFE
            }
        }
    }

    override fun observeState(): Observable<ProtectionState> {
        // The toggle's enabled value is passed in as setupNeeded. combineLatest emits only once
        // every source has emitted.
        return Observable.combineLatest(
                userTypeProvider.observePlan(),
                nuisanceCallsSectionStateManager.observeEnabled(),
                dashboardUpgradeStoreUtil.updates
                        .map(ExistingUserCheck(dashboardUpgradeStoreUtil))
                        .startWith(dashboardUpgradeStoreUtil.preferences.getBoolean("is_existing_user_announced", false)),
                UpgradeStatusCombiner)
    }
}
