/*
 * Exposes the current notification models as an Observable that emits whole lists.
 */
package app.notify.model;

import java.util.List;

import rx.Observable;

public interface NotificationsProvider {
    Observable<List<NotificationModel>> getNotifications();
}
