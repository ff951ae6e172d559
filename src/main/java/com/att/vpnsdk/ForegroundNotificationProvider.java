/*
 * Supplies a notification and its id for running a foreground service.
 */
package com.att.vpnsdk;

import android.app.Notification;

public interface ForegroundNotificationProvider {
    Notification getNotification();

    int getNotificationId();
}
