/*
 * Turns network events into Wi-Fi safety alerts while the feature group is enabled. execute()
 * builds one Rx chain: the feature flag switches in the stored notification settings, and each
 * settings value switches in a fresh, filtered and scanned stream of network events. The result is
 * debounced and delivered on the main thread. There, each network becomes an in-app snackbar
 * unless the app is in BACKGROUND, in which case it becomes a system notification. Both paths pick
 * their strings from the network's safety, its disconnected date and the SSID from getNetworkSsid.
 * Nothing happens until execute() is called, and each call makes a new subscription.
 */
package servicefactories

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import alerts.UiEventBus
import app.device2.WifiInfoProvider
import app.init2.Callback
import app.lifecycle2.AppForegroundObserver
import app.lifecycle2.AppForegroundState
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationModel
import app.ui2.SnackbarComposables.createSnackbarData
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import features.FeatureGroup
import network.NetworkEventSource
import network.NetworkInfo2
import network.NetworkSafety
import rx.Observable
import rx.Scheduler
import rx.internal.operators.NeverObservableHolder
import settings2.NetworkSecurityNotificationsRepository
import settings2.NetworkSecurityNotificationsSettings
import java.util.concurrent.TimeUnit

/**
 * All fields are read-only constructor parameters. The schedulers passed in decide where filtering
 * runs and where alerts are built.
 */
class GardeRaManager constructor(
    private val context: Context,
    private val wifiUtils: WifiInfoProvider,
    private val networkDataProvider: NetworkEventSource,
    private val settingsStore: NetworkSecurityNotificationsRepository,
    private val stickyNotificationChannel: NotificationChannel2,
    private val mitmDetectionFeatureGroup: FeatureGroup,
    private val mainThreadScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    private val notifications: NotificationController,
    private val pendingIntentFactory: PendingIntentFactory,
    private val appVisibilityManager: AppForegroundObserver,
    val logger: Logger,
) : Callback {
    /**
     * @param network network whose name is used when no Wi-Fi info is available
     * @return network SSID
     */
    private fun getNetworkSsid(network: NetworkInfo2): String {
        // The fallback name is returned as is, without the quote stripping below.
        val wifiInfo = wifiUtils.getWifiInfo() ?: return network.name
        var ssid = wifiInfo.ssid!!
        // Example: an SSID reported as "Home", with surrounding quote marks, becomes Home; an
        // unquoted SSID is returned unchanged.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length - 1)
        } else if (ssid.equals("<unknown ssid>", ignoreCase = true)) {
            // An empty result makes callers pick the no_name string variants.
            ssid = ""
        }

        return ssid
    }

    /**
     * Listens for settings and network changes and fires user notifications appropriately
     */
    override fun execute() {
        // While the feature group reports false, switchMap swaps in an observable that never
        // emits, so no settings and no network events flow. Switching back to true subscribes to
        // the settings again.
        val notificationSettings: Observable<NetworkSecurityNotificationsSettings> =
            mitmDetectionFeatureGroup.observeEnabled().switchMap { isMitmDetectionRequired: Boolean ->
                if (isMitmDetectionRequired) settingsStore.observeSettings() else NeverObservableHolder.instance<NetworkSecurityNotificationsSettings>()
            }
        // Each new settings value drops the previous network subscription and starts a new one, so
        // the scan starts over and the enabled check always uses the latest settings.
        // UnsafeNetworkPredicate filters before the scan, and NotificationEnabledPredicate filters
        // after it.
        val activeNetworks: Observable<NetworkInfo2> = notificationSettings.switchMap { notificationSettings: NetworkSecurityNotificationsSettings ->
            networkDataProvider.observe()
                .filter(UnsafeNetworkPredicate)
                .scan(app.analytics8.SwitchingFunction(this, 8))
                .filter(NotificationEnabledPredicate(this, notificationSettings))
        }
        // debounce keeps only the last network of a burst: two events 200 ms apart yield just the
        // second, delivered 500 ms after it. Filtering runs on the computation scheduler, and
        // results reach the main thread, where snackbars and notifications are built; errors go to
        // the ActionDispatcher.
        activeNetworks.debounce(500L, TimeUnit.MILLISECONDS, computationScheduler)
            .subscribeOn(computationScheduler)
            .observeOn(mainThreadScheduler).subscribe({ network ->
                val appInForeground = appVisibilityManager.currentState() !== AppForegroundState.BACKGROUND
                // Any state other than BACKGROUND counts as foreground, so the snackbar path is
                // taken.
                if (appInForeground) {
                    // True for a network that is neither SAFE nor TRUSTED and has no disconnected
                    // date, such as an UNSAFE network still connected. That case gets error
                    // styling and the caution icon, while a SAFE network or an UNSAFE one with a
                    // disconnected date gets the checkmark.
                    val disconnectedAudibleNotifications = (
                            network.networkSafety !== NetworkSafety.NETWORK_SAFE &&
                                    network.networkSafety !== NetworkSafety.NETWORK_TRUSTED &&
                                    network.disconnectedDate == null
                            )

                    val ssid = getNetworkSsid(network)
                    // Branch order matters: the disconnected UNSAFE cases are checked before the
                    // plain UNSAFE ones, so an UNSAFE network with a disconnected date reports the
                    // disconnection rather than the unsafe warning. Each case has a variant with
                    // the SSID and one without.
                    val text = when {
                        network.networkSafety === NetworkSafety.NETWORK_SAFE &&
                                ssid.isNotEmpty() -> {
                            context.getString(
                                R.string.wifi_alert_notification_wifi_network_is_safe,
                                ssid
                            )
                        }

                        network.networkSafety === NetworkSafety.NETWORK_SAFE &&
                                ssid.isEmpty() -> {
                            context.getString(R.string.wifi_alert_notification_wifi_network_is_safe_no_name)
                        }

                        network.networkSafety === NetworkSafety.NETWORK_UNSAFE &&
                                network.disconnectedDate != null &&
                                ssid.isNotEmpty() -> {
                            context.getString(
                                R.string.wifi_alert_notification_unsafe_wifi_network_is_disconnected,
                                ssid
                            )
                        }

                        network.networkSafety === NetworkSafety.NETWORK_UNSAFE &&
                                network.disconnectedDate != null &&
                                ssid.isEmpty() -> {
                            context.getString(R.string.wifi_alert_notification_unsafe_wifi_network_is_disconnected_no_name)
                        }

                        network.networkSafety === NetworkSafety.NETWORK_UNSAFE &&
                                ssid.isNotEmpty() -> {
                            context.getString(
                                R.string.wifi_alert_notification_wifi_network_is_unsafe,
                                ssid
                            )
                        }

                        network.networkSafety === NetworkSafety.NETWORK_UNSAFE -> {
                            context.getString(R.string.wifi_alert_notification_wifi_network_is_unsafe_no_name)
                        }

                        else -> {
                            // NotificationEnabledPredicate lets only SAFE or UNSAFE networks
                            // through, so other safety values such as TRUSTED reach this throw
                            // only if that filter changes.
                            throw IllegalArgumentException("Unhandled network: $network")
                        }
                    }

                    UiEventBus.send(
                        createSnackbarData(
                            text,
                            isError = disconnectedAudibleNotifications,
                            leadingIconRes = if (disconnectedAudibleNotifications) R.drawable.ic_caution_status else R.drawable.ic_checkmark_full
                        )
                    )
                } else {
                    // only show notifications when the app is not in foreground:
                    val notificationBuilder = NotificationModel.builder()
                    // The id is the same for every network, so each alert is posted under one
                    // fixed notification id.
                    notificationBuilder.setId("NOTIFICATION_ID_WIFI_SECURITY")

                    // The title depends only on safety and disconnected date. The SSID affects
                    // only the message below, which follows the same branch order as the snackbar
                    // text.
                    val title = when {
                        network.networkSafety === NetworkSafety.NETWORK_SAFE ->
                            context.getString(R.string.wifi_alert_notification_wifi_network_is_safe_title)

                        network.networkSafety === NetworkSafety.NETWORK_UNSAFE &&
                                network.disconnectedDate != null ->
                            context.getString(R.string.wifi_alert_notification_unsafe_wifi_network_is_disconnected_title)

                        network.networkSafety === NetworkSafety.NETWORK_UNSAFE ->
                            context.getString(R.string.wifi_alert_notification_wifi_network_is_unsafe_title)

                        else -> throw IllegalArgumentException("Unhandled network: $network")
                    }

                    notificationBuilder.setTitle(title)

                    val ssid = getNetworkSsid(network)

                    val message = when {
                        network.networkSafety === NetworkSafety.NETWORK_SAFE &&
                                ssid.isNotEmpty() ->
                            context.getString(
                                R.string.wifi_alert_notification_wifi_network_is_safe_desc_with_name,
                                ssid
                            )

                        network.networkSafety === NetworkSafety.NETWORK_SAFE &&
                                ssid.isEmpty() ->
                            context.getString(R.string.wifi_alert_notification_wifi_network_is_safe_desc_no_name)

                        network.networkSafety === NetworkSafety.NETWORK_UNSAFE &&
                                network.disconnectedDate != null &&
                                ssid.isNotEmpty() ->
                            context.getString(
                                R.string
                                    .wifi_alert_notification_unsafe_wifi_network_is_disconnected_desc_with_name,
                                ssid
                            )

                        network.networkSafety === NetworkSafety.NETWORK_UNSAFE &&
                                network.disconnectedDate != null &&
                                ssid.isEmpty() ->
                            context.getString(R.string.wifi_alert_notification_unsafe_wifi_network_is_disconnected_desc_no_name)

                        network.networkSafety === NetworkSafety.NETWORK_UNSAFE &&
                                ssid.isNotEmpty() ->
                            context.getString(
                                R.string.wifi_alert_notification_wifi_network_is_unsafe_desc_with_name,
                                ssid
                            )

                        network.networkSafety === NetworkSafety.NETWORK_UNSAFE ->
                            context.getString(R.string.wifi_alert_notification_wifi_network_is_unsafe_desc_no_name)

                        else -> throw IllegalArgumentException("Unhandled network: $network")
                    }

                    notificationBuilder.setText(message)
                    notificationBuilder.setDefaults(1)
                    notificationBuilder.setChannel(stickyNotificationChannel)

                    val notification = notificationBuilder.build()
                    // Tapping the notification opens an activity PendingIntent built from an empty
                    // Intent with request code 1, using FLAG_CANCEL_CURRENT as passed through the
                    // factory's cancelCurrentFlags.
                    val intent = Intent()
                    val flags = pendingIntentFactory.cancelCurrentFlags(PendingIntent.FLAG_CANCEL_CURRENT)
                    val notificationActionPendingIntent = pendingIntentFactory.createActivity(
                        requestCode = 1,
                        requestFlags = flags,
                        intent = intent
                    )

                    notifications.show(
                        notification = notification,
                        pendingIntent = notificationActionPendingIntent,
                        doNotifyIf = null
                    )
                }
            }, app.analytics8.ActionDispatcher(
                this, 18
            ))
    }
}
