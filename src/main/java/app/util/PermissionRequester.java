/*
 * Declares a permission request that takes a no-argument callback plus a ConnectivityErrorTracker
 * and a PageLoadedTracker. These two are passed as the rationale-dismiss and permanent-denial
 * callbacks.
 */
package app.util;

import kotlin.jvm.functions.Function0;

import app.dashboard3.ConnectivityErrorTracker;
import app.dashboard3.PageLoadedTracker;

public interface PermissionRequester {
    void requestPermission(Function0 callback, ConnectivityErrorTracker rationaleDismissCallback, PageLoadedTracker permanentDenialCallback);
}
