/*
 * Stream filter that ignores its argument and passes only when the owner's SDK check reports
 * Android R or newer.
 */
package app.storage

import android.os.Build

internal class AndroidVersionCheckFunction(
    val owner: ExternalStoragePermissionController
) : (PermissionGrant?) -> Boolean {
    override fun invoke(t: PermissionGrant?): Boolean {
        return owner.androidVersionUtils.isSdkAtLeast(
            Build.VERSION_CODES.R
        )
    }
}
