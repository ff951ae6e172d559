/*
 * Shows or hides a notification by SafeBrowsingNotificationType, or clears them.
 */
package app.notification2;

public interface NotificationController {
    void clear();

    void show(SafeBrowsingNotificationType type);

    void hide(SafeBrowsingNotificationType type);
}
