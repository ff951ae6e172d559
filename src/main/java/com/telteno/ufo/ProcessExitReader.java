package com.telteno.ufo;

import android.app.ActivityManager;

import java.util.List;

public final class ProcessExitReader {
    // all recorded exit reasons of this app's processes
    public static List getProcessExitReasons(ActivityManager activityManager){
        // A null package, pid 0 and max 0 return every recorded exit of this app's processes.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
