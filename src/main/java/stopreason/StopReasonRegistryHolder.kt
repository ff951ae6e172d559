package stopreason

import app.safebrowsing.events.SafeBrowsingListeners
import app.safebrowsing5.Listener
import app.safebrowsing5.StopReasonListener

/**
 * Hands out the process's stop-reason listeners: the shared SafeBrowsingListeners.
 */
object StopReasonRegistryHolder {
    fun get(): Listener<StopReasonListener> = SafeBrowsingListeners.defaultInstance.getInstance()
}
