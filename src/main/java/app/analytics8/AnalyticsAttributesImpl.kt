/*
 * Builds the common analytics attribute map from the device GUID store, account settings, a data
 * store of saved counts, several attribute providers and the system notification manager.
 * buildAttributes is the entry point: it calls onStop on the identity listener, then fills each
 * key with a string. Along the way it hashes the device GUID and SKU and puts in defaults such as
 * "0" when a stored count is missing. Both lateinit providers must be assigned before
 * buildAttributes runs. Notification channel state is packed into one query-string style value by
 * pushNotificationChannels.
 */
package app.analytics8

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import app.analytics6.AnalyticsAttribute
import app.analytics7.AnalyticsDataStore
import app.attributes.ServiceControl
import app.deviceguid.DeviceGuidStorage
import app.hashing.HashUtils
import app.premium4.AccountSettingsStorage
import util.provider.Provider
import java.util.Locale

class AnalyticsAttributesImpl(
    val deviceGuidDao: DeviceGuidStorage,
    val analyticsDataStore: AnalyticsDataStore,
    val identityAnalyticsProperties: IdentityAnalyticsListener,
    val deviceAlertsAnalyticsAttributes: ThreatReporter,
    val textAnalyticsAttributes: ServiceControl,
    val accountSettingsPreferences: AccountSettingsStorage,
    val appAccessCountAnalyticsAttributes: AppAccessCountAnalyticsAttributes,
    val context: Context
) : CommonAttributesProvider {

    /**
     * Computed on first access and cached for the life of this object, so a later change of the
     * default locale is not picked up; a French device gives "français", lower-cased with English
     * rules so locale-specific case mapping does not apply.
     */
    private val preferredLanguage: Lazy<String>  = lazy {
        Locale.getDefault().displayLanguage.toLowerCase(Locale.ENGLISH) }

    /**
     * Derived exactly as preferredLanguage, so app_language and device.preferred_language always
     * carry the same text.
     */
    private val appLanguage: Lazy<String>  = lazy {
        Locale.getDefault().displayLanguage.toLowerCase(Locale.ENGLISH) }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which would
     * abort buildAttributes; get() is called again for each permission entry and for the internal
     * build flag.
     */
    lateinit var devicePermissionsAnalyticsAttributes: Provider<IdentityProperties>

    /**
     * Same assignment rule as devicePermissionsAnalyticsAttributes; get() is called separately for
     * each features_enabled entry and for safe shopping banking.
     */
    lateinit var featureEnabledAnalyticsProvider: Provider<FeatureEnabledAnalyticsProvider>

    override  fun buildAttributes(): HashMap<String, String?> {
        val identifier = identityAnalyticsProperties
        // onStop is invoked on the listener before any of its getters below are read.
        identifier.onStop()
        val data = HashMap<String, String?>()
        // TextUtils.isEmpty treats null and "" alike, so an absent GUID stores a real null, while
        // getSkuHash stores the text "null" instead.
        data[AnalyticsAttribute.DEVICE_GUID_HASH.key] = if (TextUtils.isEmpty(this.deviceGuidDao.getDeviceGuid())) null else HashUtils.hash(
            this.deviceGuidDao.getDeviceGuid(), HashUtils.HashAlgorithm.SHA256
        )
        data[AnalyticsAttribute.ACCOUNT_GUID_HASH.key] = getSkuHash()
        data["app_language"] = this.appLanguage.value
        data["device.preferred_language"] = this.preferredLanguage.value
        data["device.permissions.access.key-value_list"] = this.devicePermissionsAnalyticsAttributes.get().getAccessPermissions()
        data["device.permissions.communication.key-value_list"] = this.devicePermissionsAnalyticsAttributes.get().getCommunicationPermissions()
        data["device.permissions.management.key-value_list"] = this.devicePermissionsAnalyticsAttributes.get().getManagementPermissions()
        data["device.alerts.av.key-value_list"] = this.deviceAlertsAnalyticsAttributes.getDeviceName()
        data["device.alerts.other.key-value_list"] = this.deviceAlertsAnalyticsAttributes.getSessionId()
        data["identities.counts.key-value_list"] = identifier.getEmailAddress()
        data["identity_monitoring.alerts.key-value_list"] = identifier.getUserId()
        data["identity_monitoring.breach_alerts.key-value_list"] = identifier.getDeviceId()
        data["identity_monitoring.other_alerts.key-value_list"] = identifier.getAccountType()
        data["features_enabled.device.key-value_list"] = this.featureEnabledAnalyticsProvider.get().device()
        data["features_enabled.theft_alerts.key-value_list"] = this.featureEnabledAnalyticsProvider.get().solmeTia()
        data["features_enabled.network.key-value_list"] = this.featureEnabledAnalyticsProvider.get().network()
        data["features_enabled.password.key-value_list"] = this.featureEnabledAnalyticsProvider.get().password()
        // Fixed at "0" whatever the stored data holds.
        data["identity_monitoring.alerts.count"] = "0"
        // Stored counts are kept as strings; a missing entry falls back to "0", while the
        // call-filter list below falls back to an empty string.
        data["social_media_identity_protection.monitored_services.count"] = this.analyticsDataStore.getString("analytics.smm.service.count", null) ?: "0"
        data["app_access_counts.key-value_list"] = this.appAccessCountAnalyticsAttributes.keyValueList()
        data["breach_news.alerts.count"] = this.analyticsDataStore.getString("analytics.breach.alerts.count", null) ?: "0"
        data["breach_news.monitored_services.count"] = this.analyticsDataStore.getString("analytics.breach.service.count", null) ?: "0"
        // The boolean becomes the literal text "true" or "false".
        data["vault_unlocked"] = if (identifier.isAlteFenUnlocked()) "true" else "false"
        data["device.internal_build"] = this.devicePermissionsAnalyticsAttributes.get().getInternalBuild()
        data[AnalyticsAttribute.FEATURES_ENABLED_SAFE_SHOPPING_BANKING.key] =
            this.featureEnabledAnalyticsProvider.get().ralveVexBanking()
        data["features_enabled.calls_texts.key-value_list"] = this.textAnalyticsAttributes.getName()
        data["call_filters.key-value_list"] = this.analyticsDataStore.getString("analytics.call.filters.key.value.list", null) ?: ""
        data["call_filters.block_list.count"] = this.analyticsDataStore.getString("analytics.call.filters.block.list.count", null) ?: "0"
        data["device.permissions.push_notification_channels.array"] = this.pushNotificationChannels()
        return data
    }

    /**
     * A null or empty SKU yields the four-letter text "null"; otherwise the SKU goes through the
     * single-argument HashUtils.hash overload, unlike the device GUID, which names SHA256
     * explicitly.
     */
    override fun getSkuHash(): String {
        val sku = accountSettingsPreferences.getSku()
        return  if(sku.isNullOrEmpty()) "null"  else HashUtils.hash(sku)
     }

    /**
     * Each channel id is the package name plus a suffix, so package "com.example" looks up
     * "com.example..GENERAL_CHANNEL_ID"; a channel counts as enabled only when it exists and its
     * importance is not 0, the NotificationManager value for a blocked channel.
     */
    override fun pushNotificationChannels(): String  {
        val id = context.packageName
        // "notification" is the service name that yields NotificationManager; notificationChannels
        // needs API level 26 or later.
        val systemService = context.getSystemService("notification")
        val map = (systemService as NotificationManager).notificationChannels.associateBy {
            it.id
        }
        val notificationChannel = map["$id..GENERAL_CHANNEL_ID"]
        val notificationsEnabled = notificationChannel != null && notificationChannel.importance != 0
        val stickyNotificationChannel = map["$id..STICKY_CHANNEL_ID"]
        // This value comes from the STICKY channel and is written as sticky_notifications_enabled;
        // the dot flag in the result comes from matchDot instead.
        val allowNotificationDotEnabled = stickyNotificationChannel != null && stickyNotificationChannel.importance != 0
        val securityNotificationEnabled = map["$id..URGENT_SECURITY_CHANNEL_ID"]
        val safeAppScanNotificationEnabled = securityNotificationEnabled != null && securityNotificationEnabled.importance != 0
        val safeAppScanNotificationChannel = map["$id..APP_SAFE_CHANNEL_ID"]
        val safeNotificationsEnabled = safeAppScanNotificationChannel != null && safeAppScanNotificationChannel.importance != 0
        // The channel list is read again here, covering every channel of the app rather than only
        // the four looked up above.
        val notificationChannels = (systemService as NotificationManager).notificationChannels
        // A notification dot is possible if any enabled channel may show a badge.
        val matchDot = notificationChannels.any { it.canShowBadge() && it.importance != 0 }
        // With only the general channel enabled and no badge-capable enabled channel, the result
        // is
        // general_notifications_enabled=true&allow_notification_dot_enabled=false&safe_notifications_enabled=false&sticky_notifications_enabled=false&urgent_notifications_enabled=false.
        return  ("general_notifications_enabled=" + notificationsEnabled +
                "&allow_notification_dot_enabled=" + matchDot +
                "&safe_notifications_enabled=" + safeNotificationsEnabled +
                "&sticky_notifications_enabled=" + allowNotificationDotEnabled +
                "&urgent_notifications_enabled=" + safeAppScanNotificationEnabled)
    }

 }
