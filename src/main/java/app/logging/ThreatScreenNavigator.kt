/*
 * Turns a navigation route into a screen change for the ThreatScreen cases. The route is cast to
 * ComponentKey, and each ThreatScreen case is logged and mapped to an explicit Intent, a dialog
 * fragment or the app's notification settings. Activity launches go through startIntent or
 * openAlertScreen with the activity that ActivityTracker currently reports. The dialog is shown
 * only if that activity is an AppCompatActivity, because it needs the support fragment manager.
 */
package app.logging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import app.navigation2.ActivityTracker
import app.navigation2.NavigationRoute
import com.att.mobilesecurity.ui.network.wifi_security.network_threat_details.ObdaRoDetailsActivity
import com.att.mobilesecurity.ui.network.wifi_security.network_trust_dialog.ObdaRoDialog
import com.att.mobilesecurity.ui.network.wifi_security.vpn_disconnect.DraneToActivity
import com.peltara.shaded.slf4j.Logger

public class ThreatScreenNavigator(
    private val context: Context,
    private val activityManager: ActivityTracker,
    private val logger: Logger,
) : ComponentProvider {
    override fun navigate(screenInput: NavigationRoute, withAnimation: Boolean) {
        // A route that is not a ComponentKey throws ClassCastException here.
        val screen = screenInput as ComponentKey

        // Only ThreatScreen keys are acted on; any other ComponentKey falls through and nothing
        // happens.
        when (screen) {
            is ThreatScreen -> {
                logger.info("navigateTo $screen")
                // Read once and shared by the branches that use it, apart from the notification
                // branch.
                val currentActivity = activityManager.currentActivity
                when (screen) {
                    is ThreatScreen.ObdaRoDetailsScreen -> {
                        // The ConnectionDetails are attached under the key the details activity is
                        // expected to read.
                        val i = Intent(context, ObdaRoDetailsActivity::class.java)
                            .putExtra(
                                "INTENT_NETWORK_KEY",
                                screen.details
                            )
                        startIntent(currentActivity, i, withAnimation, null)
                    }

                    is ThreatScreen.DraneToScreen -> startIntent(
                        currentActivity,
                        Intent(context, DraneToActivity::class.java),
                        withAnimation,
                        null
                    )

                    is ThreatScreen.AlertScreen -> openAlertScreen(currentActivity, null, null)
                    is ThreatScreen.ObdaRoDialog -> {
                        // Each dialog field goes under its own key; the type is stored with
                        // putSerializable rather than as a string. If the current activity is not
                        // an AppCompatActivity, the safe cast yields null and the bundle is built
                        // but never shown.
                        val dialogBundle = Bundle().apply {
                            putString("BUNDLE_ALERT_TITLE_KEY", screen.title)
                            putString(
                                "BUNDLE_ALERT_SUBTITLE_KEY",
                                screen.subTitle
                            )
                            putString(
                                "BUNDLE_ALERT_NEGATIVE_TEXT_KEY",
                                screen.negativeButtonText
                            )
                            putString(
                                "BUNDLE_ALERT_POSITIVE_TEXT_KEY",
                                screen.positiveButtonText
                            )
                            putSerializable(
                                "BUNDLE_ALERT_TYPE_KEY",
                                screen.type
                            )
                        }
                        (currentActivity as? AppCompatActivity)?.also { activity ->
                            val dialogFragment = ObdaRoDialog().apply {
                                // Setting the arguments before show() makes them part of the
                                // fragment's saved state.
                                arguments = dialogBundle
                            }
                            // The fragment tag is the class's simple name, "ObdaRoDialog".
                            dialogFragment.show(
                                activity.supportFragmentManager,
                                ObdaRoDialog::class.simpleName
                            )
                        }
                    }

                    // Opens the system notification settings page for this app, identified by its
                    // own package name.
                    ThreatScreen.NotificationSettingsScreen -> {
                        val notificationIntent =
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(
                                    Settings.EXTRA_APP_PACKAGE,
                                    context.packageName
                                )
                        startIntent(activityManager.currentActivity, notificationIntent, withAnimation, null)
                    }
                }
            }
        }
    }
}
