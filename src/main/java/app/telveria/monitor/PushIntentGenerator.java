package app.telveria.monitor;

import android.app.PendingIntent;

/**
 * Supplies a primary and an alternate PendingIntent, each on its own call.
 */
public interface PushIntentGenerator {
  PendingIntent createIntent();

  PendingIntent createAlternateIntent();
}
