/*
 * Persists the storage permission status in SharedPreferences as the enum constant's name.
 */
package app.storage

import android.annotation.SuppressLint
import android.content.SharedPreferences

internal class ExternalStoragePermissionStore(val sharedPreferences: SharedPreferences) :
    PermissionHolder {
    private companion object {
        const val EXTERNAL_STORAGE_PERMISSION_PREF = "external_storage_permission_state"
    }

    /**
     * Falls back to NULL when the key is absent, the stored string is null or it names no
     * PermissionStatus constant.
     */
    override fun getPermission(): PermissionStatus {
        return sharedPreferences.getString(EXTERNAL_STORAGE_PERMISSION_PREF, PermissionStatus.NULL.name)
            ?.let {
                try {
                    PermissionStatus.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    PermissionStatus.NULL
                }
            } ?: PermissionStatus.NULL
    }

    @SuppressLint("CommitPrefEdits")
    override fun setPermission(state: PermissionStatus) {
        // apply() writes to disk in the background, but later reads in this process see the new
        // value at once.
        sharedPreferences.edit().putString(EXTERNAL_STORAGE_PERMISSION_PREF, state.name).apply()
    }
}
