package app.telveria.monitor;

/**
 * Both operations act on every notification at once, never on one.
 */
public interface NotificationManager2 {
  void clearAll();

  void refreshAll();
}
