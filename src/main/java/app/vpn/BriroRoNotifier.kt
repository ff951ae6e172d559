/*
 * Runs two independent subscriptions when execute is called: one posts a VPN setup notification
 * and the other shows a setup-failure dialog. Both react only to true values from the VPN feature
 * group's enabled stream. They filter on the computation scheduler and do their UI work on the
 * main thread. The notification path passes setup-ready events through FirstLocationPermission and
 * VpnPermissionGranted, which read this class's public permission fields. App visibility is read
 * once per event, not observed.
 */
package app.vpn

import activity.ActivityManager
import android.app.Application
import android.app.PendingIntent
import appinit.AppInitCallback
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionsObservable
import com.peltara.shaded.slf4j.Logger
import deeplink.DeepLinkingActivities
import app.dialog3.DialogInfo
import app.dialog3.DialogPresenter
import features.FeatureGroup
import notification.NotificationChannel
import app.notify.model.NotificationController
import app.notify.model.NotificationModel
import app.notification3.PendingIntentFactory
import rx.Scheduler
import visibility.AppVisibility
import visibility.AppVisibilityManager
import vpnfailure.VpnProfileFailureManager
import vpnpermission.VpnPermissionRequestHelper

/**
 * While the VPN feature is enabled, shows a VPN setup notification when the app is in the
 * background and a setup failure dialog when the app is in the foreground.
 */
class BriroRoNotifier(
    private val appContext: Application,
    private val activityManager: ActivityManager,
    private val vpnProfileFailureManager: VpnProfileFailureManager,
    private val vpnFeatureGroup: FeatureGroup,
    private val notificationChannel: NotificationChannel,
    private val notifications: NotificationController,
    private val pendingIntentFactory: PendingIntentFactory,
    private val deepLinkingActivities: DeepLinkingActivities,
    private val appVisibilityManager: AppVisibilityManager,
    val vpnPermissionRequestHelper: VpnPermissionRequestHelper,
    val locationPermissionsObservable: LocationPermissionsObservable,
    private val mainThreadScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    private val logger: Logger
) : AppInitCallback {

    override fun execute() {
        // Setup notification, only while the app is in the background
        vpnFeatureGroup
            .observeEnabled()
            .filter { it }
            .flatMap {
                // Each setup-ready event becomes the first location-permission value, ANDed with
                // the VPN permission helper, and distinctUntilChanged drops repeats. For true,
                // false, false, true, false only two false values pass, so two notifications are
                // shown. The visibility check comes after distinctUntilChanged, so a false dropped
                // while the app is in the foreground is not retried when an identical false
                // follows.
                vpnProfileFailureManager
                    .observeSetupReady()
                    .flatMap(FirstLocationPermission(this))
                    .map(VpnPermissionGranted(this))
                    .distinctUntilChanged()
            }
            .filter { !it }
            .filter { appVisibilityManager.currentVisibility() == AppVisibility.BACKGROUND }
            .subscribeOn(computationScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe {
                logger.debug("Showing VPN setup notification")
                // Title and text are resolved from string resources against the application
                // context, so no activity is needed to build the notification.
                val builder = NotificationModel.defaultBuilderFor(appContext)
                builder.setChannelId("NOTIFICATION_ID_WIFI_SECURITY_VPN_SETUP")
                builder.groupSummary = "NOTIFICATION_GROUP_ID_WIFI_SECURITY_VPN"
                builder.setChannel(notificationChannel)
                builder.title =
                    appContext.getString(
                        R.string.wifi_security_vpn_ready_to_setup_notification_title)
                builder.text =
                    appContext.getString(
                        R.string.wifi_security_vpn_ready_to_setup_notification_message)
                val notification = builder.build()

                // The tap intent opens the my-device deep link with extras naming the route, the
                // setup notification id and the analytics event name.
                val intent =
                    deepLinkingActivities
                        .myDeviceIntent()
                        .putExtra("MainRoute", "Network")
                        .putExtra(
                            "VPN_SETUP_NOTIFICATION_ID_KEY",
                            "NOTIFICATION_ID_WIFI_SECURITY_VPN_SETUP")
                        .putExtra(
                            "Notifications.ANALYTICS_EVENT_NAME",
                            "VPN Setup")
                // Request code 998 with FLAG_CANCEL_CURRENT cancels any earlier matching
                // PendingIntent and replaces it, so the extras built here are the ones delivered.
                val notificationIntent =
                    pendingIntentFactory.createActivityPendingIntent(
                        998,
                        pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
                        intent)

                notifications.show(notification, notificationIntent, null)
            }

        // Setup failure dialog, only while the app is in the foreground
        vpnFeatureGroup
            .observeEnabled()
            .filter { it }
            .flatMap { vpnProfileFailureManager.observeSetupFailure() }
            .filter { appVisibilityManager.currentVisibility() == AppVisibility.FOREGROUND }
            .subscribeOn(computationScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe {
                // With no current activity, the failure event is dropped and nothing is kept for
                // later.
                activityManager.currentActivity?.let {
                    val dialog =
                        DialogInfo(
                            titleId = R.string.wifi_security_vpn_setup_failed_dialog_title,
                            textId = R.string.wifi_security_vpn_setup_failed_dialog_message,
                            positiveId = R.string.ok_button_text,
                            onPositive = {})
                    // Each qualifying failure builds and shows a fresh dialog, because the failure
                    // stream has no deduplication.
                    DialogPresenter(it).buildDialog(dialog).show()
                }
            }
    }
}
