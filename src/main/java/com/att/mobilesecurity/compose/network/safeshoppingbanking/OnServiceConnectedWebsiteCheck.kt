/*
 * Reads the active window's root node on the IO dispatcher and, when one exists, runs the
 * service's website check with its website-open status.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OnServiceConnectedWebsiteCheck(
    private val service: SyraRoAccessibilityService,
) {
    suspend fun run() {
        val rootNode = withContext(Dispatchers.IO) { service.rootInActiveWindow } ?: return
        service.checkWebsiteAndUpdateAnalysis(rootNode, service.isWebsiteOpen(rootNode))
    }
}
