/*
 * Sets a one-shot alarm that, at the given time, broadcasts an Intent with action "scheduler" to
 * SchedulerReceiver. scheduleAlarm builds the broadcast PendingIntent with request code 1 and with
 * flags from PendingIntentFactory.mutableFlags. It then passes the PendingIntent to the "alarm"
 * system service with alarm type 0.
 */
package app.scheduler;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.peltara.scheduler.SchedulerReceiver;
import com.peltara.shaded.slf4j.Logger;

import app.notification3.PendingIntentFactory;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Helper class, used to schedule tasks through alarm manager.
 */
public final class AlarmScheduler {

    public final Logger logger = LoggerFactory.getLogger(AlarmScheduler.class.getName());

    public final Application mApplication;
    public final PendingIntentFactory mPendingIntentFactory;

    public AlarmScheduler(Application application,
                          PendingIntentFactory pendingIntentFactory) {
        mApplication = application;
        mPendingIntentFactory = pendingIntentFactory;
    }

    public final void scheduleAlarm(long triggerTimeInMillis) {
        // Request code 1 and an equal Intent give a matching PendingIntent on every call, and
        // AlarmManager replaces any alarm already set for a matching PendingIntent, so a new call
        // moves the pending alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(mApplication,
                1,
                (new Intent(mApplication, SchedulerReceiver.class))
                        .setAction("scheduler"),
                mPendingIntentFactory
                        .mutableFlags(0x8000000));
        ((AlarmManager) mApplication.getSystemService("alarm"))
                .set(0, triggerTimeInMillis, alarmIntent);
    }
}
