package com.peltara.platform.log;

import android.util.Log;

import app.error2.SentinelException;

/**
 * Writes log messages to logcat. Messages below {@link #level} are dropped; a throwable's stack
 * trace follows its message, except for {@link SentinelException#INSTANCE}, which only marks a call
 * and is left out.
 */
public final class LogDispatcher {

    /**
     * Lowest Android priority (Log.VERBOSE up to Log.ASSERT) that is written.
     */
    public static volatile int level = Log.VERBOSE;

    private LogDispatcher() {
    }

    public static boolean isLoggable(int priority) {
        return priority >= level;
    }

    public static void log(int priority, String tag, String msg) {
        log(priority, tag, msg, null);
    }

    public static void log(int priority, String tag, String msg, Throwable t) {
        if (!isLoggable(priority)) {
            return;
        }
        if (t != null && !SentinelException.INSTANCE.equals(t)) {
            Log.println(priority, tag, msg + '\n' + Log.getStackTraceString(t));
        } else {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
