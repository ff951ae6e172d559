/*
 * Opens the app settings screen from the fragment's host activity; when the fragment has no
 * activity, the call is skipped.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import common.openAppSettings

class DismissAlertSheetAction(
    private val viewModel: AlertListViewModel,
    private val fragment: AlertCardFragment,
) : () -> Unit {
    override fun invoke() {
        viewModel.also { _ ->
            fragment.activity?.openAppSettings()
        }
    }

}
