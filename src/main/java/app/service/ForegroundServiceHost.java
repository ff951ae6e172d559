package app.service;

import android.app.Notification;

/**
 * What runs the scanner in the foreground: the scan service itself, or a worker that drives a
 * scan without the service.
 */
public interface ForegroundServiceHost {
    void callStartForeground(int id, Notification notification);

    void callStopForeground(boolean removeNotification);

    void forceStop();
}
