package app.telveria.monitor;

import android.app.PendingIntent;

/**
 * Supplies the tap targets of the screen lock and root detection notifications.
 */
public interface PushIntentGenerator {
  PendingIntent getScreenLockIntent();

  PendingIntent getRootDetectionIntent();
}
