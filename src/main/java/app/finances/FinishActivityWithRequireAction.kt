/*
 * No-argument callback that opens app settings through the activity inside a Ref.ObjectRef. The
 * ref is read when the callback is invoked, not when it is built, so the holder can replace the
 * activity afterwards.
 */
package app.finances

import androidx.activity.ComponentActivity
import app.bankaccount2.BankAccountDetailsViewModel
import app.util.openAppSettings
import kotlin.jvm.internal.Ref

class FinishActivityWithRequireAction(private val model: BankAccountDetailsViewModel, private val activity: Ref.ObjectRef<ComponentActivity>): () -> Unit {
    override fun invoke() {
        activity.element.openAppSettings()
    }
}
