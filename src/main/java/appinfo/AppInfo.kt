package appinfo

import android.content.Context
import android.content.pm.PackageManager

/**
 * An installed app as the device-information service (DIS) lists it: its id, package name, the
 * label it shows and the store that installed it.
 */
class AppInfo(packageName: String?, context: Context) {
    val id: String = idOf(packageName)
    val packageName: String? = packageName
    val label: String?
    val appStore: String?

    init {
        val packageManager = context.packageManager
        var appLabel: String? = null
        var installer: String? = null
        if (packageName != null) {
            try {
                appLabel = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
                installer = packageManager.getInstallSourceInfo(packageName).installingPackageName
            } catch (e: PackageManager.NameNotFoundException) {
                // An app that is no longer installed keeps only its id and package name.
            }
        }
        label = appLabel
        appStore = installer
    }

    companion object {
        /**
         * The id that the service keys an app by: its package name.
         */
        @JvmStatic
        fun idOf(packageName: String?): String = packageName.orEmpty()
    }
}
