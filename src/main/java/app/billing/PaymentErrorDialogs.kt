/*
 * Shows billing error dialogs through the ProgressView calls: showProgress shows the
 * billing-failure dialog and hideProgress the no-network dialog. Both build a DialogInfo and pass
 * it to showDialog. showDialog signals errorDialogsShownSubject, attaches a DeferredAction as the
 * dismiss action and shows the dialog that the DialogPresenter builds.
 */
package app.billing

import app.dialog3.DialogInfo
import app.dialog3.DialogPresenter
import app.dialogs.DialogFactory
import app.rx.functions.Actions
import app.profile2.DeferredAction
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import subjects.BehaviorSubject

class PaymentErrorDialogs(
    val dialogFactory: DialogPresenter,
    val dialogs: DialogFactory,
    val errorDialogsShownSubject: BehaviorSubject<Boolean>,
    val logger: Logger
) : ProgressView {

    fun showDialog(info: DialogInfo) {
        errorDialogsShownSubject.onNext(true)

        val builder = info.toBuilder()
        val onDismiss = DeferredAction(this, 10)
        builder.onDismissAction= onDismiss

        // DialogInfo is rebuilt positionally from every builder field, with onDismiss in the
        // dismiss slot, so the argument order must match its constructor.
        val updated = DialogInfo(
            builder.titleId,
            builder.title,
            builder.messageId,
            builder.message,
            builder.positiveButtonTextId,
            builder.positiveButtonText,
            builder.positiveAction,
            builder.negativeButtonTextId,
            builder.negativeButtonText,
            builder.negativeAction,
            builder.cancelOnTouchOutside,
            builder.cancelable,
            builder.onCancelAction,
            builder.shouldEnableHyperlinks,
            builder.view,
            builder.viewId,
            onDismiss,
            builder.positiveButtonBold,
            builder.errorCodeText
        )

        dialogFactory.buildDialog(updated).show()
    }

    override fun showProgress() {
        logger.error("showPaymentFailureDialog()")
        // The dialog has only an OK button with an empty action, cancelable is false, and its null
        // dismiss action is replaced in showDialog.
        showDialog(
            DialogInfo(
                R.string.billing_error_title, null, R.string.billing_error_message, null, R.string.billing_dialog_ok_button, null, Actions.EMPTY, null, null, null, null,
                false, null, null, null, null, null, null, null
            )
        )
    }

    override fun hideProgress() {
        // Same layout as the failure dialog, with the no-network title and message.
        logger.error("showPoorNetworkDialog()")
        showDialog(
            DialogInfo(
                R.string.pre_payment_no_network_error_title, null, R.string.pre_payment_enable_network_error_message, null, R.string.billing_dialog_ok_button, null, Actions.EMPTY, null, null, null, null,
                false, null, null, null, null, null, null, null
            )
        )
    }
}
