/*
 * Keeps a read-only reference to the launcher activity passed in.
 */
package app.support

import com.att.mobilesecurity.compose.launcher.AppLauncherActivity

internal class LauncherActivityHolder(dispatchActivity: AppLauncherActivity) {
    val activity: AppLauncherActivity = dispatchActivity
}
