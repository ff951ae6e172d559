/*
 * Receives the outcome of a threat file removal. The confirm visibility flag is set to match
 * success. A device scan event is logged as 200 on success or 404 on failure, and both branches
 * mark it as a file threat rather than an app threat.
 */
package app.devicescan2

import app.security.event.RemoveTaskLauncher

class ThreatRemovalCallback(val presenter: ThreatDetailsViewModel) :
    RemoveTaskLauncher.RemoveCallback {
    override fun onFinished(success: Boolean) {
        val state = presenter.confirmVisible
        if (!success) {
            state.value = false
            presenter.kpiEvents.logDeviceScanUsed(
                404,
                "Error to remove threat file.",
                isAppThreat = false
            )
        } else {
            state.value = true
            presenter.kpiEvents.logDeviceScanUsed(
                200,
                description = "Threat has been removed successfully",
                isAppThreat = false
            )
        }
    }
}
