package app.notifications2;

/**
 * Holds no fields or methods and cannot be configured.
 */
public final class NotificationsConfig {}
