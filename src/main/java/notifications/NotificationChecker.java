package notifications;

/**
 * Checks whether the app may post notifications.
 */
public interface NotificationChecker {
    /**
     * Check if app notifications are enabled.
     */
    boolean isNotificationsEnabled();
}
