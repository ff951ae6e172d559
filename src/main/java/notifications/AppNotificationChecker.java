/*
 * Answers whether the app may post notifications by building a NotificationManagerCompat from the
 * stored Application context on each call and asking it.
 */
package notifications;

import android.app.Application;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Notification Checker backed by {@link NotificationManagerCompat}. */
public final class AppNotificationChecker implements NotificationChecker {
    public final Context context;

    public AppNotificationChecker(Application context) {
        this.context = context;
    }

    /**
     * @return True if notifications are enabled.
     */
    @Override
    public final boolean isNotificationsEnabled() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }
}
