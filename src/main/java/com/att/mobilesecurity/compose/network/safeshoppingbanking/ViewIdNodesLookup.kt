/*
 * Returns the nodes under the given node whose view id equals the one passed at construction.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.view.accessibility.AccessibilityNodeInfo

internal class ViewIdNodesLookup(
    private val info: AccessibilityNodeInfo,
    private val viewId: String,
) {
    operator fun invoke(): List<AccessibilityNodeInfo> = info.findAccessibilityNodeInfosByViewId(viewId)
}
