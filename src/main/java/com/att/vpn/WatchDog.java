/*
 * Keeps the VPN tracking service alive. Two minutes after creation it starts VpnTrackingService
 * unless an "imalive" local broadcast has arrived, and each such broadcast pushes the deadline
 * back by another two minutes. The handler, its task and the receiver are created in onCreate and
 * torn down in onDestroy. Once the task has fired, it is not posted again until the next
 * heartbeat.
 */
package com.att.vpn;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.TimerTask;

public class WatchDog extends Service {

    public static final String TAG = "WatchDog";
    /**
     * Delay in milliseconds: 120000 ms is two minutes.
     */
    public static final int WATCHDOG_DELAY = 120000;
    public BroadcastReceiver mReceiver;
    private Handler watchDogHandler;
    private TimerTask watchDogTask;
    private static boolean mMesgRcvdFlag;


    public static Handler getWatchDogHandler(WatchDog watchDog) {
        return watchDog.watchDogHandler;
    }

    public static TimerTask getWatchDogTask(WatchDog watchDog) {
        return watchDog.watchDogTask;
    }

    // Each "I am alive" broadcast postpones the restart of the VPN service.
    private void registerWatchDogReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.att.android.vpn.imalive")) {
                    // The handler is nulled in onDestroy, so a heartbeat arriving after
                    // destruction does nothing.
                    if(watchDogHandler != null){
                        // Removing before posting keeps at most one pending run of the task.
                        watchDogHandler.removeCallbacks(watchDogTask);
                        watchDogHandler.postDelayed(watchDogTask, WATCHDOG_DELAY);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.att.android.vpn.imalive");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which rebuilds
        // the timer through onCreate.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        // A Handler built without a looper uses the creating thread's looper, here the main
        // thread, so the task runs on that thread.
        watchDogHandler = new Handler();
        // Used only as a Runnable posted to the handler, never scheduled on a Timer.
        watchDogTask = new TimerTask() {
            @Override
            public final void run() {
                final Context context = WatchDog.this;
                context.startService(new Intent(context.getApplicationContext(), VpnTrackingService.class));
            }
        };
        watchDogHandler.postDelayed(watchDogTask, WATCHDOG_DELAY);
        registerWatchDogReceiver();
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        try {
            if (watchDogHandler != null) {
                watchDogHandler.removeCallbacks(watchDogTask);
                watchDogHandler = null;
            }
        } catch (Exception e) {
        }

    }
}
