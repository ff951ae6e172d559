/*
 * Tracks which security features are on and reports four grouped summaries to a `Reporter`:
 * device, theft alerts, network and account. Per-feature flags live in `prefs` under
 * `analytics_feature_enabled_<key>`. Summaries are strings like `a=enabled&b=disabled`, built from
 * those flags. Each summary is also cached in `analyticsPrefs`, so `restoreStoredSettings` can
 * re-report the last value. `observeFeatureChanges` subscribes to scan-option and theft-trigger
 * streams and writes their results through `setFeatureEnabled`.
 */
package app.analytics8

import android.content.SharedPreferences
import android.provider.Settings
import app.account.SettingKey
import app.analytics6.AnalyticsAttribute
import app.analytics6.ErrorHandler
import app.analytics6.Reporter
import app.device.SecuritySetting
import app.device.ThreatController
import app.ralvevex.permission.SafeBrowsingStatus
import app.security.event.ScanOptionsProvider
import app.util.StoragePermissions
import app.util.unboxOrFalse
import account2.AccountSettingsProvider
import features.FeatureGroup
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Observable
import rx.Scheduler
import util.provider.Provider

/**
 * The `Provider` dependencies are resolved on each use rather than once at construction, so each
 * call sees whatever instance the provider returns at that moment.
 */
class SecurityFeatureAnalytics(
    private val triggerManagerProvider: Provider<ThreatController>,
    private val deviceFeatureProvider: Provider<ScanOptionsProvider>,
    private val sessionProvider: Provider<StoragePermissions>,
    private val settingsStoreProvider: Provider<Reporter>,
    private val overlayPermissions: SafeBrowsingStatus,
    private val remoteConfigProvider: AccountSettingsProvider,
    private val deviceSecurityChecker: FeatureGroup,
    private val prefs: SharedPreferences,
    private val analyticsPrefs: SharedPreferences,
    private val scheduler: Scheduler,
) : SecurityFeatureTracker {

    /**
     * Re-reports each group's cached summary from `analyticsPrefs`. The fallback is passed as an
     * argument, so the live summary is computed on every call even when a cached value exists.
     * `String.valueOf` turns a null result into "null".
     */
    override fun restoreStoredSettings() {
        settingsStore().report(
            AnalyticsAttribute.FEATURES_ENABLED_DEVICE,
            java.lang.String.valueOf(
                analyticsPrefs.getString(
                    AnalyticsAttribute.FEATURES_ENABLED_DEVICE.key,
                    deviceSettingsSummary(),
                )
            )
        )

        settingsStore().report(
            AnalyticsAttribute.FEATURES_ENABLED_THEFT_ALERTS,
            java.lang.String.valueOf(
                analyticsPrefs.getString(
                    AnalyticsAttribute.FEATURES_ENABLED_THEFT_ALERTS.key,
                    theftSettingsSummary(),
                )
            )
        )

        settingsStore().report(
            AnalyticsAttribute.FEATURES_ENABLED_NETWORK,
            java.lang.String.valueOf(
                analyticsPrefs.getString(
                    AnalyticsAttribute.FEATURES_ENABLED_NETWORK.key,
                    networkSettingsSummary(),
                )
            )
        )

        settingsStore().report(
            AnalyticsAttribute.FEATURES_ENABLED_PASSWORD,
            java.lang.String.valueOf(
                analyticsPrefs.getString(
                    AnalyticsAttribute.FEATURES_ENABLED_PASSWORD.key,
                    accountSettingsSummary(),
                )
            )
        )
    }

    /**
     * File scan counts as enabled only when the scan option is on and storage access is granted.
     * Revoking either one records `false`.
     */
    override fun observeFeatureChanges() {
        deviceFeatureProvider.get()
            .status
            .map { scanOptions ->
                scanOptions.isFsmEnabled && sessionProvider.get().hasStorageAccess()
            }
            .observeOn(scheduler)
            .subscribe { enabled ->
                setFeatureEnabled(SettingKey.DEVICE_FILE_SCAN_ENABLED, enabled)
            }
        // `startWith(null)` forces one pass at subscription time, so every trigger is recorded
        // before any history change arrives. `switchMap` then re-reads every `SecuritySetting` on
        // each change. The value recorded is whether the trigger is supported, not whether the
        // user turned it on.
        triggerManagerProvider.get().history
            .observeOn(scheduler)
            .startWith(null as Void?)
            .switchMap { _ ->
                // Records the current state of every theft alert trigger
                Observable.from(SecuritySetting.values()).map { triggerSetting ->
                    val supported = triggerManagerProvider.get().isSupported(triggerSetting)
                    // Settings other than the five listed are ignored and write no flag.
                    when (triggerSetting) {
                        SecuritySetting.SIM_CARD ->
                            setFeatureEnabled(SettingKey.THEFT_SIM_REMOVED_ENABLED, supported)

                        SecuritySetting.AIRPLANE_MODE ->
                            setFeatureEnabled(SettingKey.THEFT_AIRPLANE_ALERT_ENABLED, supported)

                        SecuritySetting.POWER_OFF ->
                            setFeatureEnabled(
                                SettingKey.THEFT_DEVICE_TURN_OFF_ALERT_ENABLED,
                                supported
                            )

                        SecuritySetting.PASSCODE ->
                            setFeatureEnabled(
                                SettingKey.THEFT_PASSCODE_ALERT_ENABLED,
                                supported
                            )

                        SecuritySetting.DEVICE_ADMIN ->
                            setFeatureEnabled(SettingKey.THEFT_UNINSTALL_ALERT_ENABLED, supported)

                        else -> {
                        }
                    }
                }
            }
            .subscribe(ErrorHandler(1))
    }



    /**
     * Chooses the status in this order. If the overlay toggle pref is true, the status is
     * "enabled". Otherwise, if the feature group is active, a missing overlay permission or
     * service gives "permissions required". Anything else is "disabled".
     */
    override fun buildOverlayStatus(): String {
        val status = when {
            prefs.getBoolean(
                "KEY_OVERLAY_ICON_TOGGLE_STATE", false
            ) -> "enabled"
            deviceSecurityChecker.isActive -> {
                when {
                    !Settings.canDrawOverlays(overlayPermissions.context) -> "permissions required"
                    !overlayPermissions.isSyraRoServiceEnabled -> "permissions required"
                    else -> "disabled"
                }
            }
            else -> "disabled"
        }

        // All four features share the single status just computed.
        val safeSites = status
        val safeBanking = status
        val ralveVex = status
        val overlayIcon = status

        // `mapOf` keeps insertion order, so the output is stable. For example:
        // `safe_websites=disabled&safe_banking=disabled&safe_shopping=disabled&overlay_icon=disabled`.
        val map = mapOf(
            "safe_websites" to safeSites,
            "safe_banking" to safeBanking,
            "safe_shopping" to ralveVex,
            "overlay_icon" to overlayIcon
        ).entries
            .joinToString(separator = "&") { entry -> "${entry.key}=${entry.value}" }

        return map
    }

    /**
     * The VPN-profile flag is formatted as `true`/`false`, while the other four use
     * `enabled`/`disabled`. This summary always has five `&`-separated pairs in this order.
     */
    override fun networkSettingsSummary(): String {
        return formatEnabledSetting(SettingKey.NETWORK_SAFE_BROWSING_ENABLED) + "&" +
                formatEnabledSetting(SettingKey.NETWORK_SAFE_WIFI_ENABLED) + "&" +
                formatEnabledSetting(SettingKey.NETWORK_NOTIFY_CONNECTED_SAFE_WIFI_ENABLED) + "&" +
                formatBooleanSetting(SettingKey.NETWORK_SMART_VPN_PROFILE_CREATED) + "&" +
                formatEnabledSetting(SettingKey.NETWORK_SMART_VPN_AUTO_CONNECT_ENABLED)
    }

    override fun theftSettingsSummary(): String {
        return formatEnabledSetting(SettingKey.THEFT_AIRPLANE_ALERT_ENABLED) + "&" +
                formatEnabledSetting(SettingKey.THEFT_SIM_REMOVED_ENABLED) + "&" +
                formatEnabledSetting(SettingKey.THEFT_PASSCODE_ALERT_ENABLED) + "&" +
                formatEnabledSetting(SettingKey.THEFT_DEVICE_TURN_OFF_ALERT_ENABLED) + "&" +
                formatEnabledSetting(SettingKey.THEFT_UNINSTALL_ALERT_ENABLED)
    }

    override fun accountSettingsSummary(): String {
        return formatBooleanSetting(SettingKey.MASTER_KEY_CREATED) + "&" +
                formatEnabledSetting(SettingKey.BIO_METRIC_LOGIN_ENABLED)
    }

    /**
     * The flag is stored in `prefs` regardless of the remote setting. Reporting and caching happen
     * only when `isAnalyticsEnabled` unboxes to true. `apply()` updates the in-memory preferences
     * at once, so the summaries rebuilt below already include the new value.
     */
    override fun setFeatureEnabled(featureEnabledAnalyticsKey: SettingKey, enabled: Boolean) {
        prefs.edit()
            .putBoolean(
                "analytics_feature_enabled_${featureEnabledAnalyticsKey.key}",
                enabled
            ).apply()

        val remoteSettings = remoteConfigProvider.settings
        if (remoteSettings.isAnalyticsEnabled.unboxOrFalse()) {
            // The four key sets share no keys, so at most one branch runs. A key in none of them
            // is stored but triggers no report.
            when {
                FEATURE_KEYS_DEVICE_SECURITY.contains(featureEnabledAnalyticsKey) -> {
                    settingsStore().report(
                        AnalyticsAttribute.FEATURES_ENABLED_DEVICE,
                        deviceSettingsSummary()
                    )
                    // Caching the same summary that was just reported lets `restoreStoredSettings`
                    // resend it later without recomputing.
                    analyticsPrefs.edit()
                        .putString(
                            AnalyticsAttribute.FEATURES_ENABLED_DEVICE.key,
                            deviceSettingsSummary()
                        ).apply()
                }
                FEATURE_KEYS_THEFT.contains(featureEnabledAnalyticsKey) -> {
                    settingsStore().report(
                        AnalyticsAttribute.FEATURES_ENABLED_THEFT_ALERTS,
                        theftSettingsSummary()
                    )
                    analyticsPrefs.edit()
                        .putString(
                            AnalyticsAttribute.FEATURES_ENABLED_THEFT_ALERTS.key,
                            theftSettingsSummary()
                        ).apply()
                }
                FEATURE_KEYS_NETWORK.contains(featureEnabledAnalyticsKey) -> {
                    settingsStore().report(
                        AnalyticsAttribute.FEATURES_ENABLED_NETWORK,
                        networkSettingsSummary()
                    )
                    analyticsPrefs.edit()
                        .putString(
                            AnalyticsAttribute.FEATURES_ENABLED_NETWORK.key,
                            networkSettingsSummary()
                        ).apply()
                }
                FEATURE_KEYS_ACCOUNT.contains(featureEnabledAnalyticsKey) -> {
                    settingsStore().report(
                        AnalyticsAttribute.FEATURES_ENABLED_PASSWORD,
                        accountSettingsSummary()
                    )
                    analyticsPrefs.edit()
                        .putString(
                            AnalyticsAttribute.FEATURES_ENABLED_PASSWORD.key,
                            accountSettingsSummary()
                        ).apply()
                }
            }
        }
    }

    /**
     * The app-scan pair is always written as `=enabled`; its stored flag is never read here.
     * Changing that flag still triggers a device report, because the key is in the device set.
     */
    override fun deviceSettingsSummary(): String {
        return formatEnabledSetting(SettingKey.DEVICE_ROOT_DETECTION_ENABLED) + "&" +
                SettingKey.DEVICE_APP_SCAN_ENABLED.key + "=enabled&" +
                formatEnabledSetting(SettingKey.DEVICE_FILE_SCAN_ENABLED)
    }

    /**
     * A flag that was never stored reads as false, giving `<key>=false`.
     */
    fun formatBooleanSetting(key: SettingKey): String {
        val prefKey = "analytics_feature_enabled_${key.key}"
        val isEnabled = prefs.getBoolean(prefKey, false)
        return "${key.key}=$isEnabled"
    }

    /**
     * An unset flag yields `<key>=disabled`. The pref-key prefix must stay in step with the one
     * used in `setFeatureEnabled`.
     */
    fun formatEnabledSetting(key: SettingKey): String {
        val prefKey = "analytics_feature_enabled_${key.key}"
        val isEnabled = prefs.getBoolean(prefKey, false)
        val status = if (isEnabled) "enabled" else "disabled"
        return "${key.key}=$status"
    }

    /**
     * Fetches the reporter from the provider on every call; nothing is cached.
     */
    fun settingsStore(): Reporter = settingsStoreProvider.get()

    /**
     * Membership in these sets decides which group summary `setFeatureEnabled` reports. They list
     * the same keys that the matching summary methods format.
     */
    private companion object {
        private val FEATURE_KEYS_DEVICE_SECURITY = hashSetOf(
            SettingKey.DEVICE_ROOT_DETECTION_ENABLED,
            SettingKey.DEVICE_APP_SCAN_ENABLED,
            SettingKey.DEVICE_FILE_SCAN_ENABLED,
        )
        private val FEATURE_KEYS_THEFT = hashSetOf(
            SettingKey.THEFT_AIRPLANE_ALERT_ENABLED,
            SettingKey.THEFT_SIM_REMOVED_ENABLED,
            SettingKey.THEFT_PASSCODE_ALERT_ENABLED,
            SettingKey.THEFT_DEVICE_TURN_OFF_ALERT_ENABLED,
            SettingKey.THEFT_UNINSTALL_ALERT_ENABLED,
        )
        private val FEATURE_KEYS_NETWORK = hashSetOf(
            SettingKey.NETWORK_SAFE_BROWSING_ENABLED,
            SettingKey.NETWORK_SAFE_WIFI_ENABLED,
            SettingKey.NETWORK_NOTIFY_CONNECTED_SAFE_WIFI_ENABLED,
            SettingKey.NETWORK_SMART_VPN_PROFILE_CREATED,
            SettingKey.NETWORK_SMART_VPN_AUTO_CONNECT_ENABLED,
        )
        private val FEATURE_KEYS_ACCOUNT = hashSetOf(
            SettingKey.MASTER_KEY_CREATED,
            SettingKey.BIO_METRIC_LOGIN_ENABLED,
        )
    }

    private val logger = LoggerFactory.getLogger(SecurityFeatureAnalytics::class.java)
}
