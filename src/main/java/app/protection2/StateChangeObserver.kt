/*
 * Handles each change of a service message by treating it as a ScanResult2. Only PendingScan takes
 * a branch of its own, where it reads the cache holder's waiters.
 */
package app.protection2

import androidx.lifecycle.Observer
import app.error.ProvisioningNotifier
import bradarix.ScanResult2
import cache.StateCache

class StateChangeObserver(
    val cache: StateCache,
    val policy: ProvisioningNotifier
) : Observer<Any> {

    override fun onChanged(message: Any) {
        // This cast is unchecked, so a message of any other type throws ClassCastException here.
        val state = message as ScanResult2

        when (state) {
            ScanResult2.PendingScan -> {
                val waiters = StateCache.Holder.casWaiters
            }
            else -> Unit
        }
    }
}
