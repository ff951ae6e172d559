package settings;

/**
 * The security settings' notification area.
 */
public interface NotificationSettings {
}
