/*
 * Describes a permission-aware notifier that exposes an error-handling telemetry object, the
 * notification to show, and whether it is in the foreground.
 */
package app.error

import android.app.Notification
import app.permissions.PermissionAware
import errorhandling.ComposeErrorHandler

interface ProvisioningNotifier : PermissionAware {
    val telemetry: ComposeErrorHandler
    val notification: Notification
    val isForeground: Boolean
}
