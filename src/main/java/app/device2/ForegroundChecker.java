/*
 * Reports availability only while some process at foreground importance lists this application's
 * package. It checks this by scanning the ActivityManager's running processes on each call. The
 * Application and ActivityManager passed to the constructor supply the package name and the
 * process list.
 */
package app.device2;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;

import java.util.List;

import encryption.EncryptionParams;

/**
 * Availability implementation that checks if this app's package is in the foreground.
 */
public final class ForegroundChecker implements Availability {
    public final Application application;
    public final EncryptionParams processInfo;
    public final ActivityManager activityManager;

    public ForegroundChecker(Application application,
                             EncryptionParams processInfo,
                             ActivityManager activityManager) {

        this.application = application;
        this.processInfo = processInfo;
        this.activityManager = activityManager;
    }

    @SuppressLint("inlinedApi")
    @Override
    public final boolean isAvailable() {
        boolean isForeground = false;

        // getRunningAppProcesses can return null, and that case counts as not in the foreground.
        final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses != null) {
            //check if this app's package runs in a foreground process
            for (ActivityManager.RunningAppProcessInfo proc : appProcesses) {
                if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // A process can carry several packages. A match on any of them sets the
                    // result, and scanning continues over the remaining entries.
                    for (String packageName : proc.pkgList) {
                        if (packageName.equals(application.getPackageName())) {
                            isForeground = true;
                        }
                    }
                }
            }
        }

        return isForeground;
    }
}
