/*
 * Handles one accessibility event: the service first handles any Chrome permission dialog, then
 * the root node is fetched within one second and the website check runs. Exceptions are logged,
 * not rethrown.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.view.accessibility.AccessibilityEvent
import kotlinx.coroutines.withTimeoutOrNull

internal class ProcessEventInBackground(
    private val service: SyraRoAccessibilityService,
    private val event: AccessibilityEvent,
) {
    suspend fun run() {
        try {
            service.handleChromePermissionDialog(event)

            val rootNode = withTimeoutOrNull(1_000) { service.rootInActiveWindow }
            if (rootNode == null) {
                SyraRoAccessibilityService.logger.warn("Failed to get root node within timeout")
                return
            }

            // For event types the service does not select, the last known Chrome visibility is
            // reused.
            val isWebsiteOpen = if (service.shouldCheckWebsiteStatus(event.eventType)) {
                service.isWebsiteOpen(rootNode)
            } else {
                SyraRoAccessibilityService._isChromeVisible.value
            }

            service.checkWebsiteAndUpdateAnalysis(rootNode, isWebsiteOpen)
        } catch (e: Exception) {
            SyraRoAccessibilityService.logger.error("Error processing event in background", e)
        }
    }
}
