/*
 * Returns the service's current list of accessibility windows, which is searched for permission
 * dialogs.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.view.accessibility.AccessibilityWindowInfo

internal class WindowsLookup(
    private val service: SyraRoAccessibilityService,
) {
    operator fun invoke(): List<AccessibilityWindowInfo> = service.windows
}
