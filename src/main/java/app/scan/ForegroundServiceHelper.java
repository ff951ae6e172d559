/*
 * Starts a foreground service, or moves a running one into the foreground. On SDK levels above 30
 * it catches IllegalStateException, reports it and sends a permission-protected broadcast.
 * startForegroundSafely also asks the service to stop. On older levels the call is made directly
 * and any exception reaches the caller.
 */
package app.scan;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;
import app.service.ForegroundServiceHost;

public final class ForegroundServiceHelper {

    public static void startForegroundSafely(Context context, ForegroundServiceHost service, int id, Notification notification) {
        if (Build.VERSION.SDK_INT > 30) {
            try {
                service.callStartForeground(id, notification);
                return;
            } catch (IllegalStateException e) {
                ErrorReporter.report(e);
                sendForegroundErrorBroadcast(context);
                try {
                    // Any failure from forceStop is ignored, so the caller still returns normally.
                    service.forceStop();
                    return;
                } catch (Exception e2) {
                    return;
                }
            }
        }
        service.callStartForeground(id, notification);
    }

    public static void startServiceSafely(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT > 30) {
            try {
                ContextCompat.startForegroundService(context, intent);
                return;
            } catch (IllegalStateException e) {
                ErrorReporter.report(e);
                sendForegroundErrorBroadcast(context);
                return;
            }
        }
        ContextCompat.startForegroundService(context, intent);
    }

    public static void sendForegroundErrorBroadcast(Context context) {
        // Only receivers that hold the app's own "<package>.permission.PRIVATE_BROADCAST"
        // permission get this broadcast.
        context.sendBroadcast(new Intent("com.telteno.action.service_foreground_error"), context.getPackageName() + ".permission.PRIVATE_BROADCAST");
        LogUtil.log("Foreground error broadcast sent.");
    }
}
