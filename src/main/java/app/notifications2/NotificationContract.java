/*
 * Declares four no-argument void callbacks; SafeStatusNotification calls two of them while
 * building its notification.
 */
package app.notifications2;

public interface NotificationContract {
    void getTitle();

    void hideNotification();

    void showAlert();

    void showEverythingOk();
}
