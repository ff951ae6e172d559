/*
 * Abstract Service that tracks whether it runs in the foreground. The platform startForeground and
 * stopForeground calls are skipped while ScanServiceImpl.started is true, but the flag is updated
 * either way. Stopping the foreground also asks the subclass to stop itself when inactive.
 */
package com.telteno.ufo;

import android.app.Notification;
import android.app.Service;

import app.service.ForegroundServiceHost;

public abstract class UltraLightServiceBase
    extends Service
    implements ForegroundServiceHost
{
    private boolean mIsForeground;

    @Override
    public void onCreate() {
      super.onCreate();
    }

    public boolean isForeground()
    {
        return mIsForeground;
    }

    @Override
    public void forceStop()
    {
    }

    public abstract void stopInactiveSelf();

    @Override
    public void callStartForeground(int id, Notification notification)
    {
        if (!ScanServiceImpl.started)
          super.startForeground(id, notification);
        // The flag is set even when the platform call was skipped.
        mIsForeground = true;
    }

    @Override
    public void callStopForeground(boolean removeNotification)
    {
        if (!ScanServiceImpl.started)
          super.stopForeground(removeNotification);
        mIsForeground = false;
        // Called after the flag is cleared, so the subclass sees isForeground as false.
        stopInactiveSelf();
    }
}
