/*
 * Maps a permission name to GRANTED or NOT_GRANTED by asking the context whether it holds that
 * permission; any result other than granted counts as NOT_GRANTED.
 */
package contacts

import android.content.Context
import android.content.pm.PackageManager
import app.cache3.SafeExecutor
import app.storage.PermissionStatus

class PermissionCheck(
    private val context: Context,
) : SafeExecutor<String, PermissionStatus>() {
    override fun compute(input: String): PermissionStatus =
        if (context.checkSelfPermission(input) == PackageManager.PERMISSION_GRANTED) PermissionStatus.GRANTED else PermissionStatus.NOT_GRANTED
}
