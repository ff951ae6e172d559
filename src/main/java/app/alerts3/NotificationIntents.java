/*
 * Supplies a launch PendingIntent and a per-breach-item action PendingIntent.
 */
package app.alerts3;

import android.app.PendingIntent;

public interface NotificationIntents {
    PendingIntent buildLaunchIntent();

    PendingIntent buildActionIntent(BreachNotifyItem breachNotifyItem);
}
