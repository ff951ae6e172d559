/*
 * Collects the URL bar nodes followed by the origin nodes under the given node. Callers that take
 * the first element therefore prefer URL bar text.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.view.accessibility.AccessibilityNodeInfo
import app.ralvevex.permission.ChromeUrlConstants

internal class UrlBarNodesLookup(
    private val info: AccessibilityNodeInfo,
) {
    operator fun invoke(): List<AccessibilityNodeInfo> {
        val urlBarInfoList = info.findAccessibilityNodeInfosByViewId(ChromeUrlConstants.URL_BAR_ID)
        val infoList = info.findAccessibilityNodeInfosByViewId(ChromeUrlConstants.ORIGIN_ID)
        return urlBarInfoList + infoList
    }
}
