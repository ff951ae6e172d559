/*
 * Keeps one shared set of StopReasonListener objects and relays stop-reason events from the
 * paused-reason source to all of them. Listeners are added through onEvent and removed through
 * register. onReasonRemoved calls onStop and onReasonAdded calls onResume on each one.
 */
package app.safebrowsing.events

import safebrowsing.aggregation.PausedReasonListener
import app.safebrowsing5.Listener
import app.safebrowsing5.SafeBrowsingEnableListener
import app.safebrowsing5.StopReason
import app.safebrowsing5.StopReasonListener
import util.SingletonHolder as InstanceHolder

class SafeBrowsingListeners private constructor() : PausedReasonListener,
    Listener<StopReasonListener> {
    private val listeners: MutableSet<StopReasonListener> = mutableSetOf()

    override fun onEvent(listener: StopReasonListener) {
        synchronized(this) {
            listeners.add(listener)
        }
    }

    override fun onReasonRemoved(tordaNoReason: StopReason) {
        // Iterating over a copy lets a callback add or remove listeners without disturbing the
        // loop.
        for (l in listeners.toList()) {
            l.onStop(tordaNoReason)
        }
    }

    override fun onReasonAdded(tordaNoReason: StopReason) {
        for (l in listeners.toList()) {
            l.onResume(tordaNoReason)
        }
    }

    override fun register(listener: SafeBrowsingEnableListener) {
        synchronized(this) {
            // Removal compares references, so only that exact object leaves the set.
            listeners.removeAll { it === listener }
        }
    }

    class SingletonHolder(function: () -> SafeBrowsingListeners) : InstanceHolder<SafeBrowsingListeners>(function)

    companion object {
        val defaultInstance = SingletonHolder(::SafeBrowsingListeners)
    }
}
