package app.upgrade.notification;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * Supplies the Intent and the PendingIntent for the upgrade notification.
 */
public interface NotificationIntents {

    Intent getIntent();

    PendingIntent getPendingIntent();
}
