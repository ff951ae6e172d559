/*
 * Wrappers for component-info flags, a ResultReceiver extra read from an Intent, and a package
 * lookup for the fixed package name shown.
 */
package androidx.compose.ui.text.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.ResultReceiver;

public final class PackageQueries {
    public static PackageManager.ComponentInfoFlags getComponentInfoFlags() {
        return PackageManager.ComponentInfoFlags.of(0L);
    }

    public static Object getExtraReceiver(Intent intent) {
        return intent.getParcelableExtra("EXTRA_RECEIVER", ResultReceiver.class);
    }

    public static void queryVendingPackage(PackageManager packageManager, PackageManager.PackageInfoFlags packageInfoFlags)
            throws PackageManager.NameNotFoundException {
        // The PackageInfo is discarded, so the call serves only to throw NameNotFoundException
        // when that package cannot be found.
        packageManager.getPackageInfo("com.android.vending", packageInfoFlags);
    }
}
