/*
 * On a true removal result, this chains f.eventStore with a non-null check, both schedulers and a
 * ThreatRemovedHandler, and keeps the result in f.disposables. On false, it logs a 404 analytics
 * event and an error.
 */
package app.devicescan2

import analytics.logDeviceScanUsed
import app.security.event.RemoveTaskLauncher.RemoveCallback

class RemoveThreatCallback(val f: ThreatDetailsViewModel) : RemoveCallback {
    override fun onFinished(value: Boolean) {
        if (value) {
            val observer = f.eventStore
                .x { it != null }
                .V(f.observeScheduler)
                .I(f.ioScheduler)
                .T(ThreatRemovedHandler(f))
            f.disposables.add(observer)
        } else {
            f.analyticsEvent.logDeviceScanUsed(404, "Error to remove threat app.", success = true)
            ThreatDetailsViewModel.LOG.error("error to remove threat")
        }
    }
}
