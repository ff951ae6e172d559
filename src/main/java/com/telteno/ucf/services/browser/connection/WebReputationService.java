/*
 * Sticky service that owns one WebManager per instance and returns it to binding clients. The
 * manager is created and marked enabled in onCreate, then disabled and released in onDestroy, and
 * the flag is always written under the manager's own lock.
 */
package com.telteno.ucf.services.browser.connection;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class WebReputationService extends Service {
    private WebManager mWebMan;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mWebMan;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WebManager webManager = new WebManager();
        mWebMan = webManager;
        synchronized (webManager) {
            webManager.enabled = true;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        WebManager webManager = mWebMan;
        synchronized (webManager) {
            webManager.enabled = false;
        }
        mWebMan = null;
        super.onDestroy();
    }
}
