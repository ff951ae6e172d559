package app.dialog

import android.app.Activity
import app.setup.SetupCompletePresenter

/**
 * Allows to run dialog callback that use dialog response data
 * as a parameter, but returns this action as a no-argument action.
 */
class DialogCallbackRunner(val callback: Any, val payload: Activity, val type: Int) : rx.functions.Action0 {

    /**
     * Any type other than POSITIVE_BUTTON_CLICK shows the device admin dialog, so callback must
     * then be a SetupCompletePresenter or the cast throws ClassCastException.
     */
    override fun call() {
        when (type) {
            POSITIVE_BUTTON_CLICK -> {
                val onPositiveButtonClickAction = callback as rx.functions.Action1<Any>
                onPositiveButtonClickAction.call(payload)
            }
            else -> {
                val setupCompletePresenter = callback as SetupCompletePresenter
                setupCompletePresenter.deviceAdminPrivilegeRequiredDialog.show(payload)
            }
        }
    }

    companion object {
        val POSITIVE_BUTTON_CLICK = 0
        val SHOW_DEVICE_ADMIN_PRIVILEGE_REQUIRED_DIALOG = 1
    }

}
