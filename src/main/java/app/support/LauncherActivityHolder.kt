package app.support

import com.att.mobilesecurity.compose.launcher.AppLauncherActivity

class LauncherActivityHolder(dispatchActivity: AppLauncherActivity) {
    val activity: AppLauncherActivity = dispatchActivity
}
