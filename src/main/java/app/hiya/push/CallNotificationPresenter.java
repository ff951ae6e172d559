/*
 * A NotificationPresenter subtype that adds no methods of its own.
 */
package app.hiya.push;

public interface CallNotificationPresenter extends NotificationPresenter {
}
