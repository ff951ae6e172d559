package app.notify.model;

import android.app.Notification;
import android.app.PendingIntent;

/**
 * Factory to create notifications
 */
public interface NotificationFactory {

    /**
     * Creates a notification based on a model
     *
     * @param model - the model to update/create the notification based on
     * @param inten - the intent to fire when the notification is clicked
     * @param deleteIntent - the intent to fire when the notification is dismissed
     * @return - the notification configured to notify
     */
    Notification createNotification(
            final NotificationModel model, final PendingIntent inten, final PendingIntent deleteIntent);
}
