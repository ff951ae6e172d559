/*
 * Builds the device-status strings exposed through IdentityProperties, each a run of key=value
 * pairs joined by '&' in a fixed order. Values come from live system checks (notification
 * permission, Do Not Disturb, runtime permissions, device admin, autofill), from boolean flags in
 * SharedPreferences, and, for the second value, from the package that installed the app.
 * getToggleEntry formats every pair and getSharedPrefPermission reads stored flags through it, so
 * all pairs share one shape. Each getter recomputes on every call and nothing is cached.
 */
package app.analytics8

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.SharedPreferences
import app.account.FeatureToggle
import app.device2.DeviceInfo
import app.device2.PermissionChecker
import app.device2.SdkVersion
import app.deviceadmin2.DeviceAdminManager
import autofill3.AutoFillSettingsHelper
import org.apache.commons.lang3.StringUtils
import q01.c_2
import rx.Scheduler

class DeviceStatusCollector(
    private val application: Application,
    private val permissionsChecker: PermissionChecker,
    private val androidVersionUtils: SdkVersion,
    private val deviceAdminUtils: DeviceAdminManager,
    private val autoFillUtils: AutoFillSettingsHelper,
    private val sharedPreference: SharedPreferences,
    backgroundScheduler: Scheduler,
    private val androidDeviceInfoUtils: DeviceInfo
): IdentityProperties {

    private val logger = c_2.c(DeviceStatusCollector::class.java)

    /**
     * Holds the label "google_installer" alongside raw store package names. Only the label can
     * match, because getSecondValue maps those raw names to it before the lookup.
     */
    private val installerAllowlist = setOf(
        "google_installer",
        "com.android.vending",
        "com.google.vending",
        "com.google.android.feedback"
    )
    override fun getFirstValue(): String {
        // Push notifications read "disabled" only on API 33 or later when POST_NOTIFICATIONS is
        // not granted; below 33 the value is always "all the time". Do Not Disturb reads "enabled"
        // whenever the interruption filter is anything other than INTERRUPTION_FILTER_ALL. Example
        // result: <push>=all the time&<dnd>=disabled&<sticky>=enabled.
        val deviceStatus = StringBuilder()
            .append(
                getToggleEntry(
                    FeatureToggle.PUSH_NOTIFICATIONS_ENABLED, if (androidVersionUtils.isAtLeast(33) && !permissionsChecker.isPermissionGranted(
                            "android.permission.POST_NOTIFICATIONS"
                    )
                ) { "disabled" } else { "all the time" })
            ).append('&')
            .append(
                getToggleEntry(
                    FeatureToggle.DO_NOT_DISTURB_ENABLED, if ((application.getSystemService("notification") as NotificationManager).currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL) { "enabled" } else { "disabled" })
            ).append('&')
            .append(getSharedPrefPermission(FeatureToggle.STICKY_STATUS_ICON))

        return deviceStatus.toString()
    }

    override fun getSecondValue(): String {
        val packageName = androidDeviceInfoUtils.context.packageName
        val installSource = androidDeviceInfoUtils.packageHelper.getInstallerPackageName(packageName)

        // Worked cases: "com.android.vending" becomes "google_installer", which is found in the
        // allowlist, so the result is "false". Any other package x becomes "unkown_installer:x",
        // and a blank or null source becomes null. Neither is found, so both give "true".
        val installer: String?

        installer = if (StringUtils.isNotBlank(installSource)) {
            if ("com.google.vending".equals(installSource) ||
                "com.google.android.feedback".equals(installSource) ||
                "com.android.vending".equals(installSource)) {
                "google_installer"
            } else {
                "unkown_installer:$installSource"
            }

        } else { null }
        // Builds not installed through a known store installer count as internal
        var isInternalBuild = installerAllowlist.contains(installer)
        isInternalBuild = !isInternalBuild
        logger.debug("Analytics isInternalBuild:$isInternalBuild")
        // Returned as the bare text "true" or "false", not as key=value pairs like the other
        // getters.
        return isInternalBuild.toString()
    }

    override fun getThirdValue(): String {
        val permissionEntries = StringBuilder()
        // Six pairs in a fixed order. The files and photo entries are both derived from
        // READ_EXTERNAL_STORAGE, and the phone entry uses isPermissionGranted with a permission
        // string instead of checkPermission.
        permissionEntries
            .append(getToggleEntry(FeatureToggle.CAMERA_ACCESS_ENABLED, if (permissionsChecker.checkPermission(Manifest.permission.CAMERA)) "enabled" else "disabled"))
            .append('&')
            .append(
                getToggleEntry(
                    FeatureToggle.FILES_ACCESS_ENABLED,
                    if (permissionsChecker.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) "enabled" else "disabled"
                )
            )
        permissionEntries.append('&')
            .append(
                getToggleEntry(
                    FeatureToggle.PHOTO_ACCESS_ENABLED,
                    if (permissionsChecker.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) "enabled" else "disabled"
                )
            )
        permissionEntries.append('&')
            .append(
                getToggleEntry(
                    FeatureToggle.LOCATION_ACCESS_ENABLED,
                    if (permissionsChecker.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) "enabled" else "disabled"
                )
            )
        permissionEntries.append('&')
            .append(
                getToggleEntry(
                    FeatureToggle.CONTACT_ACCESS_ENABLED,
                    if (permissionsChecker.checkPermission(Manifest.permission.READ_CONTACTS)) "enabled" else "disabled"
                )
            )
        permissionEntries.append('&')
            .append(
                getToggleEntry(
                    FeatureToggle.PHONE_ACCESS_ENABLED,
                    if (permissionsChecker.isPermissionGranted("android.permission.READ_PHONE_STATE")) "enabled" else "disabled"))
        return permissionEntries
            .toString()
    }

    override fun getFourthValue(): String {
        // The VPN profile entry comes from a stored flag, while device admin and autofill are
        // checked live at call time.
        return StringBuilder()
            .append(getSharedPrefPermission(FeatureToggle.MANAGE_VPN_PROFILE_ENABLED)).append('&')
            .append(getToggleEntry(FeatureToggle.DEVICE_ADMIN_ENABLED, if (deviceAdminUtils.isAdminActive2(application)) "enabled" else "disabled")).append('&')
            .append(getToggleEntry(FeatureToggle.AUTO_FILL_ENABLED, if (autoFillUtils.isAutofillEnabled()) "enabled" else "disabled"))
            .toString()
    }

    fun getSharedPrefPermission(key: FeatureToggle): String {
        // Flags live under "analytics_device_permission_" plus the toggle key. A missing flag
        // reads as false and so yields "disabled".
        return getToggleEntry(key, if (sharedPreference.getBoolean("analytics_device_permission_${key.key}", false)) "enabled" else "disabled")
    }

    fun getToggleEntry(key: FeatureToggle, value: String): String {
        // Example: a toggle with key k and value "enabled" gives "k=enabled". Neither part is
        // escaped.
        return "${key.key}=$value"
    }
}
