/*
 * A task executor that can also show a notification from a number, name, details and a boolean
 * flag.
 */
package app.hiya.push;

import scheduler.api.TaskExecutor;

public interface NotificationPresenter extends TaskExecutor {
    void showNotification(String number, String name, String details, boolean flag);
}
