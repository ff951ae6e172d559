package app.notify.model;

/**
 * Models notification events that can be fired for a giving notification
 */
public abstract class NotificationEvent2 {

    /**
     * Types of events to be fired for a notification
     */
    public enum Type2 {
        /**
         * The points in a notification's life that are reported: it is displayed, tapped, or
         * removed.
         */
        SHOWN,
        CLICKED,
        DISMISSED
    }

    /**
     * @return - the model that changed
     */
    public abstract NotificationModel getNotification();

    /**
     * @return - the type of event that the notification underwent
     */
    public abstract Type2 getType();
}
