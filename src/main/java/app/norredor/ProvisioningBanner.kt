/*
 * Turns each provisioning state from the provider into a PendingStateType, using the transition
 * state, the current and desired premium states, the account state last stored by the announcer
 * and, when the new upgrade flow flag is set, the entitlement account type. Failed transitions are
 * mapped by desired state alone. Pending ones are checked in a fixed order, so a finished upgrade
 * or downgrade wins over the in-progress cases. Both finished cases also make an account-changed
 * analytics call with false, as a side effect inside the map.
 */
package app.norredor

import account2.AccountSettings.AccountType
import account2.AccountSettings.AccountType.FREE
import account2.AccountSettings.AccountType.INACTIVE
import account2.AccountSettings.AccountType.PRO
import analytics.events.AccountChangeEvents
import app.entitlement4.EntitlementPolicy
import app.norredor.PendingStateType.DOWNGRADE_FAILED
import app.norredor.PendingStateType.DOWNGRADE_IN_PROGRESS
import app.norredor.PendingStateType.DOWNGRADE_SUCCEED
import app.norredor.PendingStateType.NONE
import app.norredor.PendingStateType.UPGRADE_FAILED
import app.norredor.PendingStateType.UPGRADE_IN_PROGRESS
import app.norredor.PendingStateType.UPGRADE_SUCCEED
import provisioning3.ProvisioningStorage
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import premium.provisioning.ProvisioningStateProvider
import premium.provisioning.TransitionState
import rx.Observable

/**
 * Tells which informative banner, if any, should be shown for the
 * current provisioning state.
 */
class ProvisioningBanner(
    private val accountUtils: EntitlementPolicy,
    private val provisioningStateProvider: ProvisioningStateProvider,
    private val provisioningStateAnnouncerStorage: ProvisioningStorage,
    private val kpiEventAccountStateAndSubscription: AccountChangeEvents
) : StateSource {

    private val logger: Logger = LoggerFactory.getLogger(ProvisioningBanner::class.java.name)

    override fun observeState(isNewUpgradeFlowEnabled: Boolean): Observable<PendingStateType> {
        return provisioningStateProvider.observeProvisioningState().map {
            logger.info("Prov-Banner observeProvisioningState: $it")
            // Any transition state other than FAILED or PENDING yields NONE.
            when (it.transitionState) {
                TransitionState.FAILED -> {
                    when (it.desiredPremiumState) {
                        PRO -> UPGRADE_FAILED
                        FREE -> DOWNGRADE_FAILED
                        else -> NONE
                    }
                }
                TransitionState.PENDING -> {
                    if (it.transitionState == TransitionState.PENDING) {
                        // Current and desired both PRO while still pending is treated as an
                        // upgrade that has already landed.
                        if (it.currentPremiumState == PRO && it.desiredPremiumState == PRO) {
                            kpiEventAccountStateAndSubscription.observeAccountChanged(false)
                            return@map UPGRADE_SUCCEED
                        } else if (it.currentPremiumState == FREE && it.desiredPremiumState == FREE &&
                            AccountType.fromString(
                                provisioningStateAnnouncerStorage.preferences.getString(
                                    "provisioning_state_announcer.latest_handled_account_state",
                                    null
                                )
                            ) == PRO) {
                            // Reached only when current and desired are both FREE and the stored
                            // latest handled account state parses as PRO, meaning the account has
                            // moved down from PRO.
                            kpiEventAccountStateAndSubscription.observeAccountChanged(false)
                            return@map DOWNGRADE_SUCCEED
                        } else
                            if ((isNewUpgradeFlowEnabled &&
                                    accountUtils.accountType == INACTIVE) ||
                                it.desiredPremiumState == PRO
                            ) {
                            // Reached when desired is PRO but not yet current, or when the flag is
                            // on and the account is INACTIVE whatever the desired state; for
                            // example current FREE, desired PRO gives UPGRADE_IN_PROGRESS.
                            return@map UPGRADE_IN_PROGRESS
                        } else if (it.currentPremiumState == PRO && it.desiredPremiumState == FREE) {
                            // Only a PRO to FREE move that the INACTIVE rule did not already claim
                            // shows as a downgrade in progress.
                            return@map DOWNGRADE_IN_PROGRESS
                        } else {
                            return@map NONE
                        }
                    } else {
                        return@map NONE
                    }
                }
                else -> NONE
            }
        }
    }
}
