package app.safebrowsing

import rx.functions.Action0
import rx.functions.Action1
import com.peltara.twofactorauthfeature.twilio.TwilioDeviceVerificationException
import reactive.observers.ValueSubscriber
import twilio.verification.TwilioDeviceVerificationFailReason

/**
 * [Action0] whose [kind] selects the work: 0 sends [argument] as an event to the
 * [WifiSecurityViewModel] in [target], 1 passes [argument] to the [Action1] in
 * [target], any other kind fails the subscriber in [argument] with
 * [TwilioDeviceVerificationFailReason.NO_NETWORK].
 */
internal class DeferredAction(
    private val target: Any?,
    private val argument: Any?,
    private val kind: Int,
) : Action0 {
    @Suppress("UNCHECKED_CAST")
    override fun call() {
        // The casts are unchecked. If target or argument has the wrong type for the kind, call
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val viewModel = target as WifiSecurityViewModel
                viewModel.sendEvent(argument as WifiSecurityEvent)
            }
            // The argument may be null and is passed to the action as is.
            1 -> {
                val onPositiveButtonClickAction = target as Action1<Any?>
                onPositiveButtonClickAction.call(argument)
            }
            else -> {
                // For this kind target is ignored. The subscriber always fails with NO_NETWORK and
                // a null cause.
                val subscriber = argument as ValueSubscriber<*>
                val reason = TwilioDeviceVerificationFailReason.NO_NETWORK
                subscriber.onError(
                    TwilioDeviceVerificationException(
                        reason,
                        "failed due to TwilioDeviceVerificationFailReason: $reason",
                        null,
                    )
                )
            }
        }
    }
}
