package app.notify.model;

import android.app.PendingIntent;

import rx.subjects.PublishSubject;

/**
 * Controller to show, cancel, and get events for notifications
 */
public interface NotificationController {

    /**
     * Cancels (delete) all notifications with the given model
     *
     * @param model - the notification model with specified ID to cancel all notifications for
     */
    void cancel(final NotificationModel model);

    /**
     * Cancels the specified notification id
     *
     * @param notificationId - the notification id to cancel
     */
    void dismiss(final String notificationId);

    /**
     * Builds and shows a notification. Updates if the same notification id has already been shown
     *
     * @param model - the model containing the IDs/attributes to show for
     * @param inten - the pending intent to fire when the notification is clicked
     * @param deleteIntent - the pending intent to fire when the notification is dismissed by the user
     */
    void show(
            final NotificationModel model, final PendingIntent inten, final PendingIntent deleteIntent);

    /**
     * @return - all events that are tracked for notifications
     */
    PublishSubject getEvents();
}
