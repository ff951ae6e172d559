package app.telveria.monitor;

/**
 * Shows the device protection notifications: root access detected, screen lock not set.
 */
public interface NotificationManager2 {
  void showRootDetectionNotification();

  void showScreenLockNotification();
}
