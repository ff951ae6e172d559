package app.account3

import mivalor.MivaLorErrorLog
import app.sytara.error.SytaraErrorEventData
import com.att.mobilesecurity.account.entitler_account.EntitlerAccountStateChecker
import entitlement2.EntitlementState

/**
 * Publishes the entitlement state when provisioning completed; otherwise, if
 * requested, reports a CSI authentication error for the current transition and
 * publishes a failed-transition event. Always clears the subscription afterwards.
 */
class AccountStateFinalizer(
    val checker: EntitlerAccountStateChecker,
    val state: EntitlementState,
    val notifyOnFailure: Boolean,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val saved = p1 as Boolean
        val c = checker
        c.logger
        // If the save failed and notifyOnFailure is false, nothing is published.
        if (saved) {
            c.transitioningStateResultPublisher.publish(state)
        } else if (notifyOnFailure) {
            // Transition 1 reports provisioning and 3 reports downgrading. Any other value is
            // reported as upgrading.
            val label = when (c.provisioningStateStore.currentTransition()) {
                1 -> MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_ATT_USER
                3 -> MivaLorErrorLog.AuthenticationError.ErrorStage.DOWNGRADING_ATT_USER
                else -> MivaLorErrorLog.AuthenticationError.ErrorStage.UPGRADING_ATT_USER
            }
            val event = SytaraErrorEventData(
                label,
                MivaLorErrorLog.AuthenticationError.ErrorSystem.CSI,
                90,
            )
            // The error event is handled before the failed-transition event is published.
            c.onboardingSytaraErrorEventHandler.handle(event)
            c.transitioningStateFailedEventPublisher.publish()
        }
        // Runs on every path, whether or not anything was published.
        c.clearSubscription()
    }
}
