/*
 * Runs an Action1 callback whose branch is chosen by type. Type 0 checks a BroadcastRelay's
 * receivers for arg1, and type 1 converts arg1 and the argument to strings. Any other type casts
 * the fields to a publisher and an event.
 */
package app.events6

import rx.functions.Action1
import com.peltara.briletro.messages.safe_browsing.TalvoBexEvent
import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.safebrowsingcore.internal.SafeBrowsingEventPublisher
import java.util.Objects

internal class ActionHandler(
        val outerInstance: Any,
        val arg1: Any,
        val type: Int
) : Action1<Any?> {
    override fun call(t: Any?) {
        when (type) {
            0 -> (outerInstance as BroadcastRelay).receivers.contains(arg1 as BroadcastRelayReceiver)
            1 -> {
                (arg1 as HiyaPhoneNumber).toString()
                Objects.toString(t)
            }
            else -> {
                val publisher = outerInstance as SafeBrowsingEventPublisher
                val event = arg1 as TalvoBexEvent
                // The event is handled, with false, only when the argument is true, and a null
                // argument makes this cast throw.
                if (t as Boolean) {
                    publisher.eventHandler.handle(event, false)
                }
            }
        }
    }
}
