/*
 * Pairs an optional Context with the fragment, which is exposed only through its PermissionHost
 * type.
 */
package app.calls.dashboard

import android.content.Context
import permissions.PermissionRequest.PermissionHost

class ActivityContext(
    val context: Context?,
    activityWrapper: ElroRioFragment
) {
    val activityWrapper: PermissionHost = activityWrapper
}
