/*
 * Reports whether a permission-style dialog appears to be showing. It first searches the given
 * node for four known view ids, stopping at the first id that has nodes. Only if none match does
 * it check whether any accessibility window's root belongs to a permission package name. Each
 * lookup runs inside a 500 ms withTimeoutOrNull, and a null result counts as no match. An
 * exception is logged and yields false.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.coroutines.withTimeoutOrNull

internal class DetectActivePermissionDialog(
    private val service: SyraRoAccessibilityService,
    private val info: AccessibilityNodeInfo,
) {
    suspend operator fun invoke(): Boolean =
        try {
            val permissionResourceIds =
                listOf(
                    "com.android.chrome:id/permission_dialog",
                    "com.android.chrome:id/permission_prompt",
                    "com.android.chrome:id/infobar_container",
                    "com.android.chrome:id/modal_dialog_view",
                )

            // First look for known permission views, then for a window owned by a permission package
            permissionResourceIds.any { resourceId ->
                val nodes =
                    withTimeoutOrNull(500L) {
                        info.let { PermissionNodesLookup(it, resourceId).invoke() }
                    } ?: emptyList()
                nodes.isNotEmpty()
            } ||
                run {
                    val windows =
                        withTimeoutOrNull(500L) {
                            service.let { WindowsLookup(it).invoke() }
                        } ?: emptyList()
                    windows.any { window ->
                        val root = window.root ?: return@any false
                        val packageName = root.packageName?.toString()
                        packageName in ChromeScreenAnalyzer.PERMISSION_PACKAGE_NAMES
                    }
                }
        } catch (e: Exception) {
            SyraRoAccessibilityService.logger.error(
                "Error detecting active permission dialog",
                e,
            )
            false
        }
}
