/*
 * Implements PermissionRequester with one connectivity check that decides which of the caller's
 * callbacks runs.
 */
package app.util

import app.device2.ConnectivityHelper
import app.dialog.DialogFactory
import app.navigation2.ActivityTracker

/**
 * Runs the given action when the network is connected, otherwise the fallback callback.
 */
class DialogGate
    constructor(
        private val checker: ConnectivityHelper,
        private val activityManager: ActivityTracker,
        private val dialogs: DialogFactory,
    ) : PermissionRequester {
        override fun requestPermission(
            cancelActionCallback: (() -> Unit)?,
            dataFetchingCompletedCallback: () -> Unit,
            pageLoadedCallback: () -> Unit,
        ) {
            // Connectivity is read on each call, so every request reflects the current network
            // state; when connected and cancelActionCallback is null, no callback runs at all.
            if (checker.isNetworkConnected()) {
                cancelActionCallback?.invoke()
            } else {
                dataFetchingCompletedCallback.invoke()
            }
        }
    }
