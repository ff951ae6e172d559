/*
 * Reports whether an exception is the platform's refusal to start a foreground service; any other
 * exception, or null, gives false.
 */
package com.att.vpn;

import android.app.ForegroundServiceStartNotAllowedException;

public final class ForegroundServiceStartChecker {

    public static boolean isStartNotAllowed(Exception exception) {
        if (exception instanceof ForegroundServiceStartNotAllowedException) {
            return true;
        }
        return false;
    }
}
