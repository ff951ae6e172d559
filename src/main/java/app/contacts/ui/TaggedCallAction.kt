/*
 * Rx Action1 that dispatches on kind, casting target and argument to the types that kind expects;
 * a mismatched cast throws ClassCastException.
 */
package app.contacts.ui

import android.content.DialogInterface
import app.premium3.RedemptionResult
import redeem.RedeemCodeHandler

/** Action using a tag to dispatch different handlers. */
class TaggedCallAction(
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : rx.functions.Action1 {
    override fun call(p1: Any?) {
        when (kind) {
            // Handles an activation error: logs it, sets the contacts section to INACTIVE, and
            // only then invokes the upload-error callback.
            0 -> {
                val self = target as ContactsSyncCoordinator
                val uploadErrorCallback = argument as () -> Unit
                val err = p1 as Throwable
                self.logger.error("Error activate my contacts section", err)
                self.myContactsSectionStateManager.setStatus(ContactsSyncStatus.INACTIVE)
                uploadErrorCallback()
            }
            // Publishes the captured RedemptionResult with true, whatever p1 holds.
            1 -> {
                val self = target as RedeemCodeHandler
                val paramResult = argument as RedemptionResult
                val success = p1 as Boolean?
                self.publishResult(paramResult, true)
            }
            else -> {
                // Any other kind expects a z01.c_2 target, an OnClickListener argument and an Int,
                // and passes the Int and the listener to its a method.
                val self = target as z01.c_2
                val dialogClickListener = argument as DialogInterface.OnClickListener
                val which = p1 as Int
                self.a(which, dialogClickListener)
            }
        }
    }
}
