/*
 * Inspects accessibility node trees, mostly from the browser package com.android.chrome, to
 * classify what is on screen: permission dialogs, incognito pages, web content and search fields.
 * Every function is a stateless helper that takes a root node, and sometimes the triggering event
 * or cached URL text. They walk the tree through getChild in one of three ways: recursively,
 * breadth-first with a queue, or depth-first with a stack. isPermissionDialog is the broadest
 * check: it tests the event's package, then browser view ids with keywords, and finally falls back
 * to isPermissionPrompt. Several helpers catch exceptions from node access and return false or
 * null instead, logging the failure in some cases.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.net.Uri
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import java.util.LinkedList

object ChromeScreenAnalyzer {

        /**
         * Shared by the helpers that log exceptions they catch while reading nodes.
         */
        val logger: Logger = LoggerProvider.getLogger(ChromeScreenAnalyzer::class.java)

        /**
         * isPermissionDialog treats an event from any of these packages as a permission dialog at
         * once, without reading the node tree.
         */
        val PERMISSION_PACKAGE_NAMES = setOf(
            "com.android.packageinstaller",
            "com.google.android.permissioncontroller",
            "com.android.permissioncontroller"
        )

        private val PERMISSION_PROMPT_PHRASES = setOf(
            "wants to use your", "requesting permission", "would like to",
            "wants to access", "needs access to", "allow access to", "requires permission",
        )

    /**
     * Searches depth-first and returns true as soon as any descendant at any depth is clickable or
     * focusable; a node with no children gives false, and an exception at this level also gives
     * false.
     */
    fun hasInteractiveDescendant(node: AccessibilityNodeInfo): Boolean {
        val childCount = node.childCount
        return try {
            for (i in 0 until childCount) {
                val child = node.getChild(i) ?: continue
                // The child's own flags are tested before its subtree, so the recursion stops at
                // the first interactive child.
                if (child.isClickable || child.isFocusable || hasInteractiveDescendant(child)) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Lowercases the node's text and description and counts how many listed keywords occur; two
     * hits are enough. For example, text "Don't allow" matches both "allow" and "don't allow",
     * giving 2, so the result is true.
     */
    fun isPermissionPrompt(node: AccessibilityNodeInfo): Boolean {
        val permissionKeywords = listOf(
            "allow", "deny", "permission", "access", "access", "camera", "microphone",
            "location", "notifications", "wants to", "would like to", "allow site to",
            "block site from", "always allow", "allow this time", "don't allow"
        )
        val nodeText = node.text?.toString()?.lowercase() ?: ""
        val nodeDesc = node.contentDescription?.toString()?.lowercase() ?: ""
        val combinedText = "$nodeText $nodeDesc"
        val keywordMatches = permissionKeywords.count { combinedText.contains(it) }
        if (keywordMatches >= 2) return true
        // At each level only the first five children are examined, but each of them is searched
        // recursively, so breadth is capped while depth is not.
        for (i in 0 until minOf(node.childCount, 5)) {
            val child = node.getChild(i) ?: continue
            if (isPermissionPrompt(child)) {
                // The child is recycled on both paths, after its subtree check has finished.
                child.recycle()
                return true
            }
            child.recycle()
        }
        return false
    }

    /**
     * Qualifies the short id with the browser package and returns the first match; it returns null
     * when nothing matches or when the lookup throws, and logs the exception in that case.
     */
    fun findNodeByViewId(rootNode: AccessibilityNodeInfo, viewId: String): AccessibilityNodeInfo? {
        return try {
            val fullViewId = "com.android.chrome:id/$viewId"
            rootNode.findAccessibilityNodeInfosByViewId(fullViewId).firstOrNull()
        } catch (e: Exception) {
            logger.error("Error finding node with id: $viewId", e)
            null
        }
    }

    fun extractHost(url: String): String {
        val withScheme = if (url.startsWith("http://") || url.startsWith("https://")) {
            url
        } else {
            "https://$url"
        }

        return Uri.parse(withScheme).host ?: url
    }

    /**
     * Breadth-first search, including the root, for a content description that contains "Search";
     * the match is case-sensitive, so "search" alone does not count.
     */
    fun hasSearchNode(node: AccessibilityNodeInfo): Boolean {
        return try {
            val nodeQueue = LinkedList<AccessibilityNodeInfo>()
            nodeQueue.add(node)
            while (nodeQueue.isNotEmpty()) {
                val currentNode = nodeQueue.poll() ?: continue
                val contentDescription = currentNode.contentDescription?.toString()
                if (contentDescription != null && contentDescription.contains("Search")
                    ) {
                    return true
                }
                for (i in 0 until currentNode.childCount) {
                    currentNode.getChild(i)?.let { nodeQueue.add(it) }
                }
            }
            false
        } catch (e: Exception) {
            logger.error("Error checking node content description", e)
            false
        }
    }

    /**
     * A cached URL text starting with the incognito scheme, in any case, returns true without
     * touching the tree. The tree is walked only when the text looks like the empty search bar or
     * equals "New Incognito tab". A null text always gives false.
     */
    fun isIncognitoPage(node: AccessibilityNodeInfo, cachedUrlText: String?): Boolean {
        if (cachedUrlText != null && cachedUrlText.startsWith("chrome-incognito://", true)) {
            return true
        }
        if (cachedUrlText != null && (isSearchOrUrlBar(cachedUrlText) || cachedUrlText == "New Incognito tab")) {
            val nodeDeque = ArrayDeque<AccessibilityNodeInfo>()
            nodeDeque.addLast(node)
            while (nodeDeque.isNotEmpty()) {
                // Taking from the end makes this a depth-first walk over a stack.
                val currentNode = nodeDeque.removeLast()
                val nodeText = currentNode.text?.toString() ?: ""
                val contentDesc = currentNode.contentDescription?.toString() ?: ""
                // Every test ignores case, so any text or description that contains the word
                // incognito is enough to match.
                if (nodeText.contains("You've gone incognito", true) ||
                    nodeText.contains("incognito", true) ||
                    nodeText.contains("New Incognito tab", true) ||
                    nodeText.contains("You've gone incognito", true) ||
                    contentDesc.contains("You've gone incognito", true) ||
                    contentDesc.contains("incognito", true)) {
                    return true
                }
                for (i in 0 until currentNode.childCount) {
                    currentNode.getChild(i)?.let { nodeDeque.addLast(it) }
                }
            }
        }

        return false
    }

        /**
         * The checks run in order: a permission package returns true; the browser package goes on
         * to view-id and keyword checks; any other package, including a null one, returns false.
         */
        fun isPermissionDialog(rootNode: AccessibilityNodeInfo, event: AccessibilityEvent): Boolean {
            val packageName = event.packageName?.toString()
            if (packageName in PERMISSION_PACKAGE_NAMES) {
                return true
            }
        val chromePackage = "com.android.chrome"

        if (packageName == chromePackage) {
            // The ids are tried in list order; the first node whose text or description holds a
            // keyword ends the search with true.
            val permissionDialogIds = listOf(
                "com.android.chrome:id/permission_dialog",
                "com.android.chrome:id/permission_prompt",
                "com.android.chrome:id/infobar_container",
                "com.android.chrome:id/modal_dialog_view",
                "com.android.chrome:id/text",
                "com.android.chrome:id/button_primary",
                "com.android.chrome:id/button_secondary"
            )

            for (dialogId in permissionDialogIds) {
                val dialogNodes = rootNode.findAccessibilityNodeInfosByViewId(dialogId)
                if (dialogNodes.isNotEmpty()) {
                    for (node in dialogNodes) {
                        val nodeText = node.text?.toString()?.lowercase() ?: ""
                        val nodeDesc = node.contentDescription?.toString()?.lowercase() ?: ""
                        val combinedText = "$nodeText $nodeDesc"
                        val permissionKeywords = listOf(
                            "permission", "allow", "deny", "access", "camera",
                            "microphone", "location", "notifications"
                        )
                        // Here a single keyword is enough, unlike the two hits isPermissionPrompt
                        // requires.
                        val hasPermissionText = permissionKeywords.any {
                            combinedText.contains(it)
                        }
                        // Each node is recycled once its text has been read, before the result is
                        // checked.
                        node.recycle()
                        if (hasPermissionText) return true
                    }
                }
            }

            // When no listed id yields keyword text, the whole tree is scanned with the
            // two-keyword rule.
            return isPermissionPrompt(rootNode)
        }
        return false
    }

        /**
         * Ignores case; any text that contains search, type and url anywhere matches, so "Search
         * or type URL" gives true.
         */
        fun isSearchOrUrlBar(text: String): Boolean {
            val lowerText = text.lowercase()
            return (lowerText.contains("search") && lowerText.contains("type") && lowerText.contains("url")) ||
                    lowerText == "search or type url" || lowerText == "search google or type url"
        }

        /**
         * Walks depth-first and returns an analysis with isWebPage set at the first node, within
         * maxDepth, whose class name suggests web content or whose view id contains
         * content_container; otherwise it returns null. isLauncherPage is always false in results
         * from this function.
         */
        fun analyzePage(rootNode: AccessibilityNodeInfo, maxDepth: Int): ChromePageAnalysis? {
        val nodeQueue = ArrayDeque<Pair<AccessibilityNodeInfo, Int>>()
        nodeQueue.addLast(rootNode to 0)

        while (nodeQueue.isNotEmpty()) {
            val (node, depth) = nodeQueue.removeLast()
            // Nodes beyond maxDepth are popped but never expanded; with maxDepth 0, only the root
            // is inspected.
            if (depth > maxDepth) continue

            val className = node.className?.toString() ?: ""

            if (className.contains("WebView", true) ||
                    className.contains("ContentView", true) ||
                    className.contains("ChromeView", true) ||
                    node.viewIdResourceName?.contains("content_container") == true
                    ) {
                return ChromePageAnalysis(isWebPage = true)
            }

            // If enumerating the children fails, the error is logged and the walk carries on with
            // the nodes already queued.
            try {
                for (i in 0 until node.childCount) {
                    val child = node.getChild(i)
                    if (child != null) {
                        nodeQueue.addLast(child to (depth + 1))
                    }
                }
            } catch (e: Exception) {
                logger.error("Error adding children to queue", e)
            }
        }

        return null
    }

        /**
         * Both flags default to false.
         */
        data class ChromePageAnalysis(
            val isLauncherPage: Boolean = false,
        val isWebPage: Boolean = false,
    )
}
