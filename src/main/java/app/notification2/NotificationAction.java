/*
 * Supplies both an Intent and a PendingIntent for one notification action.
 */
package app.notification2;

import android.app.PendingIntent;
import android.content.Intent;

public interface NotificationAction {
    Intent getIntent();

    PendingIntent getPendingIntent();
}
