/*
 * Started, unbindable service that relays a browser-visibility flag into process-wide LiveData.
 * setBrowserVisibility sends an intent carrying the flag to this service, onStartCommand posts the
 * flag to the shared MutableLiveData, and observers read it through isBrowserVisible.
 */
package com.telteno.ucf.services.browser.connection;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

public class SafeBrowserVisibilityService extends Service {
    private static final String LOG_TAG = SafeBrowserVisibilityService.class.getSimpleName();

    /**
     * Sender and receiver both use these two constants, so changing one side alone breaks
     * delivery.
     */
    static final String ACTION_SET_VISIBILITY = "3cb1b9d0-ce09-4aef-bf16-6e80a6eaf913";
    static final String EXTRA_VISIBLE = "8aabdcd4-926f-4c7f-993a-5625c7b8ba06";

    /**
     * Static, so the value is shared by every observer in the process and outlives the service
     * instance.
     */
    static MutableLiveData<Boolean> mBrowserVisible = new MutableLiveData<>();

    public static MutableLiveData<Boolean> isBrowserVisible() {
        return mBrowserVisible;
    }

    public static void setBrowserVisibility(Context context, boolean isVisible) {
        Intent intent = new Intent(context, SafeBrowserVisibilityService.class);
        intent.setAction(ACTION_SET_VISIBILITY);
        intent.putExtra(EXTRA_VISIBLE, isVisible);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final boolean hasIntent = intent != null;
        final String action = hasIntent ? intent.getAction() : null;

        if (action != null && action.equals(ACTION_SET_VISIBILITY)) {
            // postValue hands the value to the main thread, so this works from any thread; a
            // missing extra reads as false.
            mBrowserVisible.postValue(intent.getBooleanExtra(EXTRA_VISIBLE, false));
        }

        // If the process is killed, the service is not restarted to replay the intent.
        return START_NOT_STICKY;
    }
}
