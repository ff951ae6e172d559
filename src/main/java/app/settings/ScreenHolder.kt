package app.settings

import android.app.Activity

/**
 * What the settings component is built for: the screen's activity and its view.
 */
class ScreenHolder(val activity: Activity, val view: SettingsView)
