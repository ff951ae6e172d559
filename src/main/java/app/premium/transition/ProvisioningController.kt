/*
 * Keeps the premium provisioning transition in a BehaviorSubject seeded from the
 * ProtectionController store, and publishes it joined with the account's current type as
 * ProvisioningSnapshot values. applyState, reached through onStateChanged and onStateUpdated,
 * either starts a PENDING transition or, when one is already pending and the account type still
 * differs, reports an authentication error and emits FAILED. refresh fails a transition still in
 * progress. The combiner holds this instance and reads its internal store, subject and entitlement
 * policy.
 */
package app.premium.transition

import account2.AccountSettings.AccountType
import account2.AccountSettingsProvider
import mivalor.MivaLorErrorLog.AuthenticationError
import com.peltara.shaded.slf4j.Logger
import app.entitlement4.EntitlementPolicy
import app.account3.AccountActions
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.sytara.error.AuthListener
import app.sytara.error.SytaraErrorEventData
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.tuple.Pair
import premium.provisioning.PremiumStateCallback
import premium.provisioning.PremiumStateListener
import premium.provisioning.ProvisioningSnapshot
import premium.provisioning.ProvisioningStateProvider
import premium.provisioning.TransitionState
import provisioning.Refreshable
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Tracks premium provisioning transitions.
 *
 * The stored transition state ([TransitionState] plus the target account type) is combined with the
 * account's current type and emitted as [ProvisioningSnapshot]s.
 *
 * ## State Transitions
 * ```
 * NONE ───> PENDING ───> [target reached] → NONE
 *                   └───> [failure] → FAILED
 * ```
 */
class ProvisioningController(
    private val account: AccountSettingsProvider,
    internal val provisioningStateStore: ProtectionController,
    private val entitlerAccountStateStore: AccountActions,
    private val onboardingSytaraErrorEventHandler: AuthListener,
    internal val accountUtils: EntitlementPolicy,
) : ProvisioningStateProvider, PremiumStateCallback, PremiumStateListener, Refreshable {

    private val logger: Logger = LoggerProvider.getLogger(ProvisioningController::class.java)
    /**
     * Seeded from the store, so a transition persisted before this instance was built reaches the
     * first subscriber without waiting for applyState.
     */
    internal val stateSubject: BehaviorSubject<Pair<TransitionState, AccountType?>> =
        BehaviorSubject.create(initialProvisioningState(provisioningStateStore))

    /**
     * combineLatest emits only once both streams have a value; distinctUntilChanged stops repeated
     * settings of the same type from re-running the combiner, which may reset the store. replay(1)
     * with autoConnect subscribes upstream on the first observer and gives later observers the
     * last snapshot.
     */
    @Suppress("UNCHECKED_CAST")
    private val stateObservable: Observable<ProvisioningSnapshot> =
        Observable
            .combineLatest(
                stateSubject,
                account.observeSettings().map(PremiumStateMapper).distinctUntilChanged(),
                TransformDispatcher(PremiumTransitionCombiner(this), 0),
            )
            .share()
            .replay(1)
            .autoConnect() as Observable<ProvisioningSnapshot>

    /** Marks a transition that is still in progress as failed. */
    override fun refresh() {
        // take(1) reads only the subject's current value; a state that is not transitioning is
        // dropped and nothing changes.
        stateSubject
            .take(1)
            .filter(TransitioningChecker)
            .map(PremiumStateSelector)
            .subscribe(
                FailureHandler(),
            )
    }

    override fun onStateChanged(desiredState: AccountType) = applyState(desiredState)
    override fun onStateUpdated(premiumState: AccountType) = applyState(premiumState)

    override fun observe(): Observable<ProvisioningSnapshot> = stateObservable

    fun applyState(incomingPremiumState: AccountType?) {
        val currentPremiumState = accountUtils.currentAccountType()

        val previousState = initialProvisioningState(provisioningStateStore)

        // Example: stored PENDING and incoming type unlike the current one gives the failure path;
        // stored NONE or FAILED, or incoming equal to current, starts a new PENDING transition.
        if (previousState.left == TransitionState.PENDING && currentPremiumState != incomingPremiumState) {
            // The stored count picks the reported stage: 1 gives PROVISIONING, 3 gives
            // DOWNGRADING, and any other value, including 0 or 2, gives UPGRADING.
            val provisionerCount = provisioningStateStore.getCount()
            val error =
                when (provisionerCount) {
                    1 -> AuthenticationError.ErrorStage.PROVISIONING_ATT_USER
                    3 -> AuthenticationError.ErrorStage.DOWNGRADING_ATT_USER
                    else -> AuthenticationError.ErrorStage.UPGRADING_ATT_USER
                }
            val sytaraError =
                SytaraErrorEventData(
                    error,
                    AuthenticationError.ErrorSystem.CSI,
                    91,
                )
            onboardingSytaraErrorEventHandler.addListener(sytaraError)
            provisioningStateStore.reset()
            stateSubject.onNext(Pair.of(TransitionState.FAILED, incomingPremiumState))
        } else {
            // PENDING is persisted before it is emitted, so a later applyState reading the store
            // sees this same pending transition.
            entitlerAccountStateStore.start()
            provisioningStateStore.setStatus(TransitionState.PENDING, incomingPremiumState)
            stateSubject.onNext(Pair.of(TransitionState.PENDING, incomingPremiumState))
        }
    }

    private object TransitioningChecker : (Pair<TransitionState, AccountType?>) -> Boolean {
        override fun invoke(transitionState: Pair<TransitionState, AccountType?>): Boolean =
            transitionState.left.isTransitioning()
    }

    private object PremiumStateSelector : (Pair<TransitionState, AccountType?>) -> AccountType? {
        override fun invoke(transitionState: Pair<TransitionState, AccountType?>): AccountType? =
            transitionState.right
    }

    /**
     * Inner class because it uses the enclosing store and subject; it keeps the pending target
     * type in the FAILED pair.
     */
    private inner class FailureHandler : (AccountType?) -> Unit {
        override fun invoke(currentPremiumState: AccountType?) {
            provisioningStateStore.reset()
            val errorState = Pair.of(TransitionState.FAILED, currentPremiumState)
            stateSubject.onNext(errorState)
        }
    }

    private companion object {
        /** Reads the stored transition state and its target account type. */
        fun initialProvisioningState(
            provisioningStateStore: ProtectionController,
        ): Pair<TransitionState, AccountType?> {
            val state = provisioningStateStore.getState()
            val name = provisioningStateStore.getName()
            // An empty or null stored name gives a null target type instead of being parsed.
            return Pair.of(
                state,
                if (StringUtils.isEmpty(name)) {
                    null
                } else {
                    AccountType.fromString(name)
                },
            )
        }
    }
}
