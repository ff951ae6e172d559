/*
 * Decides whether the all-files storage permission prompt should be shown, and records when the
 * user has seen it. The getter checks the seen flag in SharedPreferences, then the app's target
 * SDK and the device API level, then the two storage permissions. The setter writes the seen flag.
 */
package app.dashboard3

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import app.animation.putBooleanPreference
import app.config2.BuildInfo2
import app.platform.EncryptionParams
import app.device2.PackageHelper
import app.device2.PermissionChecker
import com.peltara.shaded.slf4j.Logger

/**
 * isEnabled returns true only when the flag is unset, both target SDK and device API are 30 or
 * higher, READ_EXTERNAL_STORAGE is granted and MANAGE_EXTERNAL_STORAGE is not.
 */
class AllFilesPermissionChecker(private val preferences: SharedPreferences, private val packageUtils: PackageHelper, private val encryptionParams: EncryptionParams, private val buildConfigWrapper: BuildInfo2, private val permissionsChecker: PermissionChecker, private val logger: Logger) : ToggleState {
    override var isEnabled: Boolean
        get() {
            // Once the flag has been stored as true, the prompt is never reported as needed again.
            if (this.preferences.getBoolean("userHasSeenAllFilesPermissionDialog", false)) {
                return false
            }
            try {
                if (this.packageUtils.getTargetSdkVersion(this.buildConfigWrapper.applicationId) < 30) {
                    return false
                }
                if (Build.VERSION.SDK_INT < 30) {
                    return false
                }
            } catch (e: PackageManager.NameNotFoundException) {
                logger.error("PackageManager.NameNotFoundException = $e")
                return false
            }
            // Example: flag unset, target 33, device 33, read granted, manage denied gives true;
            // granting manage makes it false.
            return this.permissionsChecker.checkPermission("android.permission.READ_EXTERNAL_STORAGE") && !this.permissionsChecker.checkPermission("android.permission.MANAGE_EXTERNAL_STORAGE")
        }
        set(value) = putBooleanPreference(this.preferences, "userHasSeenAllFilesPermissionDialog", value)
}
