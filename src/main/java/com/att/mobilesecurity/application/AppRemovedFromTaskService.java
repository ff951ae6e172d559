package com.att.mobilesecurity.application;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the launcher so that the system tells the app when the user swipes its task away;
 * the service then stops, and is not restarted on its own.
 */
public final class AppRemovedFromTaskService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
