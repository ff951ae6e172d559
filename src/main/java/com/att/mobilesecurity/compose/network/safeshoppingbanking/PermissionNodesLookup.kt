/*
 * Returns the nodes under the given node whose view id matches the one supplied, used to probe for
 * permission views.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.view.accessibility.AccessibilityNodeInfo

internal class PermissionNodesLookup(
    private val info: AccessibilityNodeInfo,
    private val viewId: String,
) {
    operator fun invoke(): List<AccessibilityNodeInfo> = info.findAccessibilityNodeInfosByViewId(viewId)
}
