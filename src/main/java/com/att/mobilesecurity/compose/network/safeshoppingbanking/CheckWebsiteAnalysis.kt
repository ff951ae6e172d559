/*
 * Reads the current page url from the URL bar nodes under the given node and asks the service to
 * analyse it if shouldProceed agrees. The call ends without analysis in three cases: the node is
 * null, the lookup returns null from its one-second timeout wrapper, or the first node has no
 * text. Any exception is logged and swallowed.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.coroutines.withTimeoutOrNull

internal class CheckWebsiteAnalysis(
    private val service: SyraRoAccessibilityService,
    private val info: AccessibilityNodeInfo?,
    private val withPermissionCheck: Boolean,
) {
    suspend operator fun invoke() {
        val localInfo = info ?: return
        try {
            val chromeUrl =
                withTimeoutOrNull(1000L) {
                    localInfo.let { UrlBarNodesLookup(it).invoke() }
                } ?: return SyraRoAccessibilityService.logger.warn(
                    "Timeout finding URL bar nodes",
                )

            val url =
                chromeUrl.firstOrNull()?.text?.toString()
                    ?: return // No URL found - stay silent

            // Permission triggers are checked before shouldProceed, which receives the same flag.
            if (withPermissionCheck) {
                service.checkForPermissionTriggers(localInfo)
            }
            if (service.shouldProceed(localInfo, url, withPermissionCheck)) {
                service.analyzeUrl(url)
            }
        } catch (e: Exception) {
            SyraRoAccessibilityService.logger.error(
                "Error in checkWebsiteAndUpdateAnalysis",
                e,
            )
        }
    }
}
