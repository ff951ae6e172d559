/*
 * Each invocation calls setDataLoading(false) on the view model.
 */
package com.att.mobilesecurity.ui.dashboard.alert

class HideBottomSheetAction(private val viewModel: AlertListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setDataLoading(false)
    }
}
