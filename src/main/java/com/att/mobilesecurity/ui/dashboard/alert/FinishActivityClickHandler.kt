/*
 * Finishes the alert list activity when invoked, as a no-argument callback.
 */
package com.att.mobilesecurity.ui.dashboard.alert

class FinishActivityClickHandler(private val activity: AlertListActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
