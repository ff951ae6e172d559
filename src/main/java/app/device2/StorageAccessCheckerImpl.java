/*
 * Reports all-files access from Environment.isExternalStorageManager on Android 11 and later;
 * earlier versions always get false.
 */
package app.device2;

import android.os.Build;
import android.os.Environment;

public final class StorageAccessCheckerImpl implements StorageAccessChecker {
    @Override
    public final boolean hasAllFilesAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            return false;
        }
    }
}
