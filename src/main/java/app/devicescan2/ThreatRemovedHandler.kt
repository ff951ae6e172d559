/*
 * Handles an app event for the threat details screen: logs a successful device scan use, then
 * hands confirmVisible, via i, whether the event's package matches the selected threat's package.
 */
package app.devicescan2

import app.security.event.AppEvent
import app.util.StringUtils2

internal class ThreatRemovedHandler(private val viewModel: ThreatDetailsViewModel) :
    Function1<AppEvent, Unit> {
    override fun invoke(event: AppEvent) {
        val analytics = viewModel.kpiEvents
        analytics.logDeviceScanUsed(
            200,
            message = "Threat has been removed successfully",
            isSuccessful = true
        )
        val confirmVisible = viewModel.confirmVisible
        val packageName = event.packageName
        // Null when no threat is selected or any link in this chain is missing.
        val target = viewModel.selectedThreat.value?.appInfo?.applicationInfo?.packageName
        confirmVisible.i(StringUtils2.matches(packageName, target, false))
    }
}
