/*
 * Watches provisioning snapshots and turns premium account transitions into one announcement state
 * kept in SharedPreferences, also switching the protection controller for enrollment outcomes.
 * execute subscribes to the provider on the background scheduler and handles each snapshot on the
 * main scheduler. Failed or completed transitions map to a ProvisioningState and go to
 * announceState, which skips a state equal to the stored one. After every snapshot the current
 * account type is saved, so the next snapshot can tell whether the account moved away from or into
 * PRO. A second subscription removes the three preference keys when the unregister observable
 * emits.
 */
package provisioning3

import app.init2.Callback
import app.premium.transition.ProtectionController
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import premium.PremiumInfo.AccountType
import premium.provisioning.ProvisioningSnapshot
import premium.provisioning.ProvisioningStateProvider
import premium.provisioning.TransitionState
import rx.Observable
import rx.Scheduler

internal class ProvisioningStateAnnouncer(
    val provisioningStateProvider: ProvisioningStateProvider,
    val storage: ProvisioningStorage,
    val provisioningStateStore: ProtectionController,
    val backgroundScheduler: Scheduler,
    val mainScheduler: Scheduler,
    val unregisterObservable: Observable<Void?>
) : Callback {

    val logger: Logger = LoggerFactory.getLogger(ProvisioningStateAnnouncer::class.java.name)

    /**
     * Reads the last announced state, with NONE when the key is absent, and returns early if it
     * matches, so a state acts only once until a NONE transition or unregister removes the key;
     * valueOf throws if the stored text is not an enum name.
     */
    private fun announceState(newState: ProvisioningState) {
        val rawString = storage.sharedPreferences.getString(
            LATEST_PROVISIONING_STATE_ANNOUNCEMENT_TYPE,
            ProvisioningState.NONE.name
        )
        val oldState = ProvisioningState.valueOf(rawString!!)
        if (oldState == newState) {
            return
        }
        when (newState) {
            // A successful PRO enrollment hides and deactivates the protection controller, then
            // records the state.
            ProvisioningState.PREMIUM_ENROLLMENT_SUCCESS -> {
                provisioningStateStore.setVisible(false)
                provisioningStateStore.setActive(false)
                storage.sharedPreferences
                    .edit()
                    .putString(LATEST_PROVISIONING_STATE_ANNOUNCEMENT_TYPE, newState.name)
                    .apply()
            }

            ProvisioningState.LOCKING_PREMIUM_SUCCESS -> {
                storage.sharedPreferences
                    .edit()
                    .putString(LATEST_PROVISIONING_STATE_ANNOUNCEMENT_TYPE, newState.name)
                    .apply()
            }

            ProvisioningState.LOCKING_PREMIUM_FAIL -> {
                storage.sharedPreferences
                    .edit()
                    .putString(LATEST_PROVISIONING_STATE_ANNOUNCEMENT_TYPE, newState.name)
                    .apply()
            }

            // A failed enrollment reactivates the controller but leaves its visibility unchanged.
            ProvisioningState.PREMIUM_ENROLLMENT_FAIL -> {
                provisioningStateStore.setActive(true)
                storage.sharedPreferences
                    .edit()
                    .putString(LATEST_PROVISIONING_STATE_ANNOUNCEMENT_TYPE, newState.name)
                    .apply()
            }

            else -> {
                // States without their own branch are logged and still stored, so they also count
                // as announced.
                logger.info("Invalid provisioning state ")
                storage.sharedPreferences
                    .edit()
                    .putString(
                        LATEST_PROVISIONING_STATE_ANNOUNCEMENT_TYPE,
                        newState.name
                    )
                    .apply()
            }
        }
    }

    override fun execute() {
        // distinctUntilChanged drops a snapshot that equals the one before it, so repeated
        // emissions do not run the branches again.
        provisioningStateProvider
            .observe()
            .distinctUntilChanged()
            .subscribeOn(backgroundScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { snapshot ->
                    val desiredState = snapshot.desiredPremiumState
                    // Only the first matching branch runs; snapshots that match no branch still
                    // reach the account type update below.
                    when {
                        snapshot.transitionState == TransitionState.FAILED && desiredState == AccountType.PRO -> {
                            announceState(ProvisioningState.PREMIUM_ENROLLMENT_FAIL)
                        }
                        snapshot.transitionState == TransitionState.FAILED && desiredState == AccountType.FREE -> {
                            announceState(ProvisioningState.LOCKING_PREMIUM_FAIL)
                        }
                        // A PENDING snapshot whose current type already equals the desired type is
                        // treated as a completed transition, and the result depends on the account
                        // type saved after the previous snapshot.
                        snapshot.transitionState == TransitionState.PENDING && snapshot.currentPremiumState == desiredState && desiredState != null -> {
                            when (desiredState) {
                                AccountType.FREE -> {
                                    // For example, a stored PRO with a new FREE snapshot announces
                                    // LOCKING_PREMIUM_SUCCESS, while a stored FREE announces
                                    // nothing.
                                    if (AccountType.fromString(
                                            storage.sharedPreferences.getString(
                                                ProvisioningStateAnnouncer.LATEST_HANDLED_ACCOUNT_STATE,
                                                null
                                            )
                                        ) == AccountType.PRO
                                    ) {
                                        announceState(ProvisioningState.LOCKING_PREMIUM_SUCCESS)
                                    }
                                }
                                AccountType.PRO -> {
                                    // Enrollment success is announced only when the previously
                                    // stored account type was not PRO, so staying on PRO announces
                                    // nothing.
                                    if (AccountType.fromString(
                                            storage.sharedPreferences.getString(
                                                ProvisioningStateAnnouncer.LATEST_HANDLED_ACCOUNT_STATE,
                                                null
                                            )
                                        ) != AccountType.PRO
                                    ) {
                                        announceState(ProvisioningState.PREMIUM_ENROLLMENT_SUCCESS)
                                    }
                                }
                                AccountType.UNDIFFERENTIATED -> {}
                                else -> {
                                    logger.warn(
                                        "unexpected desired state PremiumStateEnum.{}, don't handle transition completed",
                                        desiredState
                                    )
                                }
                            }
                        }
                        // A NONE transition removes the last announcement, so the same state can
                        // be announced again later.
                        snapshot.transitionState == TransitionState.NONE -> {
                            storage.sharedPreferences
                                .edit()
                                .remove(LATEST_PROVISIONING_STATE_ANNOUNCEMENT_TYPE)
                                .apply()
                        }
                    }
                    // Runs for every snapshot and stores currentPremiumState as text, which the
                    // PENDING branch reads back through AccountType.fromString next time.
                    storage.sharedPreferences
                        .edit()
                        .putString(LATEST_HANDLED_ACCOUNT_STATE, snapshot.currentPremiumState.toString())
                        .apply()
                },
                { throwable ->
                    logger.error("Error observing provisioning state", throwable)
                }
            )
        // When the unregister observable emits, all three keys are removed, so a later execute
        // starts with no saved history.
        unregisterObservable
            .subscribe(
                { _ ->
                    storage.sharedPreferences
                        .edit()
                        .remove(LATEST_HANDLED_ACCOUNT_STATE)
                        .remove(LATEST_PROVISIONING_STATE_ANNOUNCEMENT_TYPE)
                        .remove(PRO_OR_FREE_ANNOUNCEMENT_SHOWN_STATE)
                        .apply()
                },
                { throwable ->
                    logger.error("Error clearing provisioning state", throwable)
                }
            )
    }

    /**
     * SharedPreferences keys that announceState, execute and the unregister cleanup share.
     */
    companion object {
        const val LATEST_PROVISIONING_STATE_ANNOUNCEMENT_TYPE = "latest_provisioning_state_announcement_type"
        const val PRO_OR_FREE_ANNOUNCEMENT_SHOWN_STATE = "pro_or_free_announcement_shown_state"
        const val LATEST_HANDLED_ACCOUNT_STATE = "provisioning_state_announcer.latest_handled_account_state"
    }
}
