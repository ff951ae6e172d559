/*
 * Opens the full alert list screen from the fragment's host activity.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import android.content.Intent

/**
 * Opens the alert list screen.
 */
class OpenAlertListAction(
    private val fragment: AlertCardFragment
) : () -> Unit {
    override fun invoke() {
        Intent(fragment.activity, AlertListActivity::class.java).also {
            // The safe call skips the start when the fragment has no activity.
            fragment.activity?.startActivity(it)
        }
    }
}
