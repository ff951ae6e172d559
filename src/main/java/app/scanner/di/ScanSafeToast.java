/*
 * A Runnable that ApkInstallLauncher posts to a Looper thread when no incident was found; it shows
 * a toast built from the notification_app_scan_safe_text string.
 */
package app.scanner.di;

import android.content.Context;
import android.widget.Toast;

import com.att.mobilesecurity.R;

public final class ScanSafeToast implements Runnable {
    public final ApkInstallLauncher launcher;

    public ScanSafeToast(ApkInstallLauncher apkInstallLauncher) {
        this.launcher = apkInstallLauncher;
    }

    @Override
    public final void run() {
        ApkInstallLauncher apkInstallLauncher = this.launcher;
        Context context = apkInstallLauncher.context;
        // Duration 1 is Toast.LENGTH_LONG, and the string is formatted with the launcher's
        // fileName.
        Toast.makeText(context, context.getString(R.string.notification_app_scan_safe_text, apkInstallLauncher.fileName), 1).show();
    }
}
