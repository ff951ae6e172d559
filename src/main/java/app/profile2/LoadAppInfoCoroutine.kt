package app.profile2

import android.content.pm.PackageManager
import android.os.Build
import com.att.mobilesecurity.compose.profile.ProfileViewModel

/**
 * Loads app information for the profile screen.
 * Retrieves the package version name from PackageManager and pairs it with
 * the fixed version string "4.8.5.0" to populate the app info state.
 * A missing package is logged and leaves the version name empty.
 */
internal suspend fun ProfileViewModel.loadAppInfo() {
    // Starts empty rather than null, so a missing package yields an empty version name.
    var versionName: String? = ""
    val pm = packageUtils.packageManager
    if (pm != null) {
        try {
            val packageName = packageUtils.packageName
            // API 33 and above use a separate getPackageInfo flags overload; older levels pass
            // GET_META_DATA.
            versionName = if (Build.VERSION.SDK_INT >= 33) {
                val flags = PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                packageUtils.packageManager
                    .getPackageInfo(packageName, flags)
                    .versionName
            } else {
                packageUtils.packageManager
                    .getPackageInfo(packageName, PackageManager.GET_META_DATA)
                    .versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Only a missing package is caught; the state below is still set, with the empty
            // initial value.
            logger.error("Our packageName not found", e)
        }
    }
    _bannerState.value = AppInfoUiState(versionName!!, "4.8.5.0")
}
