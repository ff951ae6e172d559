/*
 * Answers storage-access questions, choosing the check by SDK level through the injected
 * SdkVersion and handing runtime permission lookups to PermissionsChecker.
 */
package app.util

import android.Manifest
import android.os.Build
import android.os.Environment
import device.PermissionsChecker
import app.device2.SdkVersion

/**
 * Helper class for storage permissions
 */
class StoragePermissions
    constructor(
        private val permissionsChecker: PermissionsChecker,
        private val androidVersionUtils: SdkVersion,
    ) {
        private companion object {
            val STORAGE_PERMISSIONS =
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            /**
             * Holds a single entry, which hasReadStoragePermission reads by index 0.
             */
            val READ_STORAGE_PERMISSION =
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        /**
         * Checks if the app has storage permissions
         */
        fun hasStorageAccess(): Boolean =
            if (androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.R)) {
                // From Android 11 (R) on, access means the all-files access granted to the app,
                // not the runtime read and write permissions.
                Environment.isExternalStorageManager()
            } else {
                // Despite its name, this is true when at least one permission is denied, so the
                // negation is true only when both read and write are granted.
                val permissionsGiven = permissionsChecker.anyPermissionDenied(STORAGE_PERMISSIONS)
                !permissionsGiven
            }

        fun hasReadStoragePermission(): Boolean {
            // On Android 13 (TIRAMISU) and later, this reports true without asking the checker;
            // only Android 12L and below look at READ_EXTERNAL_STORAGE.
            if (androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
                return true
            }

            // Check if the READ_EXTERNAL_STORAGE permission is granted
            return permissionsChecker.checkPermission(READ_STORAGE_PERMISSION[0])
        }
    }
