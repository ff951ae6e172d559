package app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.scan.ForegroundServiceHelper;

import com.att.mobilesecurity.R;
import com.telteno.ufo.UltralightSettings;

/**
 * Keeps the scanner's foreground notification: scan workers count themselves in while they run a
 * task, idle operations (file watching, idle scans) hold the foreground as a whole, and a client
 * may hand in its own notification and content intent.
 */
public final class ForegroundNotifier {
    public final Context context;
    public final ForegroundServiceHost host;
    public final String defaultChannelId = "ultralight_scanner";
    public final String title;
    public final String text;
    /**
     * Text shown while idle operations keep the service in the foreground.
     */
    public final String contentInfo;
    /**
     * A client's own notification (ScanServiceImpl.showNotification); null until one is given.
     */
    public Notification notification;
    /**
     * Opened from the notification (ScanServiceImpl.handleIntent).
     */
    public Intent intent;
    public boolean verbose;
    /**
     * Set while idle operations hold the foreground.
     */
    public boolean inForeground;
    /**
     * Scan workers that are running a task in the foreground.
     */
    public int foregroundCount;
    /**
     * Stop the host once the last worker leaves the foreground.
     */
    public boolean pendingShutdown;
    /**
     * Whether anything still keeps the notification: idle operations or a running worker.
     */
    public boolean ongoing;

    public ForegroundNotifier(Context context, ForegroundServiceHost host) {
        this.context = context;
        this.host = host;
        this.title = context.getString(R.string.scanner_notification_title);
        this.text = context.getString(R.string.scanner_notification_text);
        this.contentInfo = context.getString(R.string.scanner_notification_protecting);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null && manager.getNotificationChannel(defaultChannelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(defaultChannelId, title, NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    /**
     * The client's notification when it gave one, otherwise one built on the stored channel.
     */
    public synchronized Notification buildNotification(String title, String text) {
        if (notification != null) {
            return notification;
        }
        String channelId = UltralightSettings.getInstance().getString("ULSETT_z39");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, TextUtils.isEmpty(channelId) ? defaultChannelId : channelId);
        builder.setContentTitle(title);
        return buildNotification(text, builder);
    }

    public synchronized Notification buildNotification(String content, NotificationCompat.Builder builder) {
        if (TextUtils.isEmpty(content) == false) {
            builder.setContentText(content);
        }
        if (verbose) {
            builder.setSubText(context.getResources().getQuantityString(R.plurals.scanner_notification_running, foregroundCount, foregroundCount));
        }
        builder.setSmallIcon(R.drawable.ic_scanner_notification);
        builder.setOngoing(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.build();
    }

    /**
     * Idle operations keep the service in the foreground from now on.
     */
    public synchronized void enterForeground() {
        inForeground = true;
        ongoing = true;
        int id = UltralightSettings.getInstance().getInt();
        ForegroundServiceHelper.startForegroundSafely(context, host, id == 0 ? 342424 : id, buildNotification(title, contentInfo));
    }

    public synchronized void updateOngoing() {
        ongoing = inForeground || foregroundCount > 0;
    }

    /**
     * Leaves the foreground and stops the host.
     */
    public synchronized void shutdown() {
        ongoing = false;
        host.callStopForeground(true);
        host.forceStop();
    }
}
