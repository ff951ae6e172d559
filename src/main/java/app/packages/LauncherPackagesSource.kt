/*
 * Lists the package name behind each activity that answers the main intent in the launcher
 * category; callers run it through runSafely.
 */
package app.packages

import android.content.Intent
import android.content.pm.PackageManager
import app.cache3.SafeExecutor

class LauncherPackagesSource(
    private val packageManager: PackageManager,
) : SafeExecutor<Unit, List<String>>() {
    override fun compute(input: Unit): List<String> {
        val mainIntent = Intent(Intent.ACTION_MAIN, null).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        // The query returns one result per activity, so a package with two launcher activities
        // appears twice, and this list is not de-duplicated.
        return packageManager.queryIntentActivities(mainIntent, 0)
            .map { it.activityInfo.packageName }
    }
}
