package com.peltara.platform.log;

import android.util.Log;

import app.error2.SentinelException;
import app.logging3.LogWriterThread;
import app.logging3.LookoutLogger;

/**
 * Writes log messages to logcat and, once they are being written, to the log files. Messages below {@link #level} are dropped; a throwable's stack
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
        // Once the log manager has started the log files' writer, LookoutLogger also takes each
        // message (the log files, crash reports, and logcat when the manager turned that on). A
        // full queue is not offered to, since LookoutLogger reports a refused record through here.
        if (LogWriterThread.running && LookoutLogger.logQueue.remainingCapacity() > 0) {
            LookoutLogger.log(priority, tag, msg, t);
            if (LookoutLogger.consoleLoggingEnabled) {
                return;
            }
        }
        if (t != null && !SentinelException.INSTANCE.equals(t)) {
            Log.println(priority, tag, msg + '\n' + Log.getStackTraceString(t));
        } else {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
