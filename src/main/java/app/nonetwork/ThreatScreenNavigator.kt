/*
 * Turns ThreatScreen destinations into Android navigation. navigate accepts any NoNetworkFeature
 * but acts only on ThreatScreen values: it logs the screen, reads the tracked current activity
 * once, and then dispatches by subtype. Most branches build an Intent and send it through
 * startIntent, which hands every launch to NavigatorDefaults.startActivitySafely. Other branches
 * call the shared defaults directly, attach the activity to the settings launcher, or do nothing.
 */
package app.nonetwork

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.navigation2.ActivityTracker
import app.navigation2.Navigator2.NavigatorDefaults
import app.setup.SetupCallbacks
import app.device2.SdkVersion
import app.deviceadmin2.DeviceAdminManager
import com.att.mobilesecurity.ui.my_device.threat_details.ThreatDetailsActivity
import com.att.mobilesecurity.ui.my_device.threat_dictionary.TelraTecActivity
import com.att.mobilesecurity.ui.my_device.threat_dictionary.content.TelraTecContentActivity
import com.peltara.shaded.slf4j.Logger

class ThreatScreenNavigator(
    private val context: Context,
    private val activityManager: ActivityTracker,
    private val deviceAdminUtils: DeviceAdminManager,
    private val androidVersionUtils: SdkVersion,
    private val androidSettingsLauncher: SetupCallbacks,
    private val logger: Logger
) : NoNetworkComponent {

    override fun navigate(screenInput: NoNetworkFeature, animated: Boolean) {
        // A non-ThreatScreen input matches no branch, so nothing happens and nothing is logged.
        when (val screen = screenInput) {
            is ThreatScreen -> {
                logger.info("navigateTo $screen")
                // Read once and passed as-is to whichever branch runs below.
                val currentActivity = activityManager.currentActivity

                when (screen) {
                    is ThreatScreen.TelraTecScreen -> {
                        // All three activity screens put their payload under the same
                        // "INTENT_EXTRA_KEY" extra; the context builds the component, while
                        // currentActivity launches it.
                        val intent = Intent(context, TelraTecActivity::class.java)
                            .putExtra("INTENT_EXTRA_KEY", screen.viewType)
                        startIntent(currentActivity, intent, animated, null)
                    }
                    is ThreatScreen.TelraTecContentScreen -> {
                        val intent = Intent(context, TelraTecContentActivity::class.java)
                            .putExtra("INTENT_EXTRA_KEY", screen.content)
                        startIntent(currentActivity, intent, animated, null)
                    }
                    is ThreatScreen.ThreatDetailsScreen -> {
                        val intent = Intent(context, ThreatDetailsActivity::class.java)
                            .putExtra("INTENT_EXTRA_KEY", screen.details)
                        startIntent(currentActivity, intent, animated, null)
                    }
                    is ThreatScreen.AppSettingsScreen -> {
                        // Delegates to a shared default, passing this navigator, the tracked
                        // activity and the animation flag.
                        NavigatorDefaults.openAppSettings(
                            navigator = this,
                            activity = currentActivity,
                            animated = animated
                        )
                    }
                    is ThreatScreen.ManageDeviceAdminScreen -> {
                        // Starts nothing; it hands the current activity to finishWithResult with
                        // neither a result code nor an intent.
                        NavigatorDefaults.finishWithResult(
                            activity = currentActivity,
                            resultCode = null,
                            intent = null
                        )
                    }
                    is ThreatScreen.AdminRightsScreen -> {
                        // The add-admin intent comes from the device admin manager, with the
                        // optional explanation passed straight through.
                        startIntent(
                            activity = currentActivity,
                            intent = deviceAdminUtils.createAddAdminIntent(screen.explanation),
                            animated = animated,
                            options = null,
                        )
                    }
                    is ThreatScreen.AndroidSettingsScreen -> {
                        // When isSdkAtLeast(R) (API 30) is false, this case does nothing at all.
                        if (androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.R)) {
                            androidSettingsLauncher.attachActivity(currentActivity)
                        }
                    }
                    is ThreatScreen.GooglePlayPage -> {
                        val marketIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${screen.packageName}")
                        )
                        startIntent(currentActivity, marketIntent, animated, null)
                    }
                    else -> {
                        // Covers any ThreatScreen subtype that has no branch above; it is reported
                        // through warnUnhandled rather than thrown.
                        NavigatorDefaults.warnUnhandled(context, screen)
                    }
                }
            }
        }
    }

    /**
     * Every launch in navigate goes through this override, which always passes this navigator to
     * startActivitySafely.
     */
    override fun startIntent(activity: Activity?, intent: Intent, animated: Boolean, options: Bundle?) {
        NavigatorDefaults.startActivitySafely(
            navigator = this,
            activity = activity,
            intent = intent,
            animated = animated,
            options = options,
        )
    }
}
