/*
 * Returns the service's root node for the active window, which may be null.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.view.accessibility.AccessibilityNodeInfo

internal class RootNodeLookup(
    private val service: SyraRoAccessibilityService,
) {
    operator fun invoke(): AccessibilityNodeInfo? = service.rootInActiveWindow
}
