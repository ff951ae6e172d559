/*
 * Decides whether a Chrome accessibility event belongs to a permission dialog by checking the
 * package name, then cheap keyword matching on lowercased event text and content description, and
 * only then fetching the window's root node for ChromeScreenAnalyzer.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.view.accessibility.AccessibilityEvent
import kotlinx.coroutines.withTimeoutOrNull

internal class ChromeDialogCheck(
    private val service: SyraRoAccessibilityService,
    private val event: AccessibilityEvent,
) {
    suspend operator fun invoke(): Boolean {
        if (event.packageName != "com.android.chrome") return false

        val textToCheck = buildString {
            event.text.forEach { append(it.toString().lowercase()) }
            event.contentDescription?.let { append(it.toString().lowercase()) }
        }

        // Only look for a dialog when the event text hints at a permission prompt
        val hasPermissionKeyword = listOf(
            "allow",
            "access",
            "permission",
            "camera",
            "microphone",
            "location",
            "notifications",
            "wants to",
            "would like to",
        ).any { textToCheck.contains(it) }

        if (!hasPermissionKeyword) return false

        return try {
            // A timeout or a missing root node gives null, which ends as false.
            withTimeoutOrNull(500) {
                service.rootInActiveWindow
            }?.let {
                ChromeScreenAnalyzer.isPermissionDialog(it, event)
            } ?: false
        } catch (e: Exception) {
            SyraRoAccessibilityService.logger.error("Error checking permission dialog", e)
            false
        }
    }
}
