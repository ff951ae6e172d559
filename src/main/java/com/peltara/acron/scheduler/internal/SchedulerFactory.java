/*
 * Chooses which scheduler backend to build from the configured delegate type.
 */
package com.peltara.acron.scheduler.internal;

import android.content.Context;

import com.peltara.acron.Acron;

class SchedulerFactory {

    SchedulerBackend createBackend(Acron.AcronOptions config, Context context) {
        // ANDROID_SCHEDULER gets AndroidSchedulerBackend; every other delegate type falls through
        // to GenericSchedulerBackend.
        switch (config.getDelegateType()) {
            case ANDROID_SCHEDULER:
                return new AndroidSchedulerBackend(context);
            default:
                return new GenericSchedulerBackend(context);
        }
    }
}
