package com.att.mobilesecurity.ui.dashboard.alert

/**
 * Adapts AlertListViewModel.showBottomSheet to a (Boolean) -> Unit function and passes the flag
 * through unchanged.
 */
class ShowBottomSheetReference(private val receiver: AlertListViewModel) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        receiver.showBottomSheet(flag)
    }
}
