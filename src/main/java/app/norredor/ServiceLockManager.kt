/*
 * Derives an UpgradeDirection from each provisioning state and shows the matching locked-service
 * dialog. observeActions subscribes on the given scheduler, delivers on the observation scheduler,
 * and maps only PENDING transitions to UPGRADE or DOWNGRADE; any error ends the stream with a
 * single NONE. canTransition accepts exactly those two directions, and apply shows the upgrade or
 * downgrade dialog for them and does nothing for any other value.
 */
package app.norredor

import account2.AccountSettings.AccountType
import account2.AccountSettings.AccountType.FREE
import account2.AccountSettings.AccountType.PRO
import app.dialog.VpnUnsubscribeAction
import app.entitlement4.EntitlementPolicy
import app.warning.ActionRunner
import premium.provisioning.ProvisioningStateProvider
import premium.provisioning.TransitionState
import rx.Observable
import scheduling.ObservationScheduler

class ServiceLockManager(
    private val provisioningStateProvider: ProvisioningStateProvider,
    private val dialogs: ServiceLockDialogs,
    private val accountUtils: EntitlementPolicy,
    private val observeScheduler: ObservationScheduler,
    private val subscribeScheduler: rx.Scheduler
) : LocationStateStore {
    override fun canTransition(currServiceLockState: UpgradeDirection) =
        currServiceLockState == UpgradeDirection.UPGRADE || currServiceLockState == UpgradeDirection.DOWNGRADE

    override fun observeActions(): Observable<UpgradeDirection> {
        return provisioningStateProvider.observeProvisioningState()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .map {
            if (it.transitionState != TransitionState.PENDING) {
                UpgradeDirection.NONE
            } else {
                // An INACTIVE account gives UPGRADE whatever the desired state; otherwise desired
                // PRO gives UPGRADE, desired FREE gives DOWNGRADE and any other desired state
                // gives NONE.
                if (accountUtils.accountType != AccountType.INACTIVE && it.desiredPremiumState != PRO) {
                    if (it.desiredPremiumState == FREE) {
                        UpgradeDirection.DOWNGRADE
                    } else {
                        UpgradeDirection.NONE
                    }
                } else {
                    UpgradeDirection.UPGRADE
                }
            }
        }.onErrorReturn(ErrorToNoneFunction.INSTANCE)
    }

    override fun apply(currServiceLockState: UpgradeDirection) {
        when (currServiceLockState) {
            UpgradeDirection.UPGRADE -> {
                // Both branches log at error level, then build the dialog through the presenter
                // and show it at once.
                dialogs.logger.error("showAdvanceLockedDialog")
                dialogs.dialogManager.buildDialog(
                    dialogs.dialogs.createServiceUpgradeDialog(
                        ActionRunner(8)
                    )
                ).show()
            }
            UpgradeDirection.DOWNGRADE -> {
                dialogs.logger.error("showDowngradeLockedDialog")
                dialogs.dialogManager.buildDialog(
                    dialogs.dialogs.createServiceDowngradeDialog(
                        VpnUnsubscribeAction(1)
                    )
                ).show()
            }
            else -> {
            }
        }
    }
}
