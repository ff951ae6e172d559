package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.view.accessibility.AccessibilityNodeInfo
import org.robolectric.Shadows.shadowOf

/**
 * A node of Chrome's window as the accessibility framework hands it over. Outside a device the
 * framework answers view-id lookups through a connection that is absent, so this node searches
 * its own subtree.
 */
class ChromeNode(viewId: String? = null, text: String? = null) : AccessibilityNodeInfo() {
    init {
        packageName = "com.android.chrome"
        className = "android.widget.FrameLayout"
        viewId?.let { viewIdResourceName = "com.android.chrome:id/$it" }
        text?.let { setText(it) }
    }

    fun with(vararg children: AccessibilityNodeInfo): ChromeNode = apply {
        children.forEach { shadowOf(this).addChild(it) }
    }

    override fun findAccessibilityNodeInfosByViewId(viewId: String): List<AccessibilityNodeInfo> {
        val found = mutableListOf<AccessibilityNodeInfo>()
        fun walk(node: AccessibilityNodeInfo) {
            if (node.viewIdResourceName == viewId) found += node
            for (i in 0 until node.childCount) node.getChild(i)?.let(::walk)
        }
        walk(this)
        return found
    }
}
