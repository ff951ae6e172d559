/*
 * Starts NorbeVioService work in two ways. The static enqueueWork hands an Intent to
 * JobIntentService under a fixed job id, and createIntent builds an explicit Intent aimed at the
 * service from the held Application.
 */
package app.relay;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.peltara.plugin.norbevio.internal.NorbeVioService;

public final class NorbeVioLauncher {

    public final Application application;

    public NorbeVioLauncher(Application application) {
        this.application = application;
    }

    // -753401319 is the job id under which NorbeVioService work is enqueued
    public static void enqueueWork(Context context, Intent intent) {
        // JobIntentService expects the same job id for every enqueue to one service class, so this
        // value must not change between calls.
        JobIntentService.enqueueWork(context, NorbeVioService.class, -753401319, intent);
    }

    public final Intent createIntent() {
        return new Intent(this.application, NorbeVioService.class);
    }
}
