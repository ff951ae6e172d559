/*
 * Opens the app settings screen by calling openAppSettings on the activity held in activityRef.
 */
package app.finances

import androidx.activity.ComponentActivity
import app.creditcard.CreditCardDetailsViewModel
import app.util.openAppSettings
import kotlin.jvm.internal.Ref

private class FinishActivityAction(
    private val creditCardViewModel: CreditCardDetailsViewModel,
    private val activityRef: Ref.ObjectRef<ComponentActivity>
) : () -> Unit {
    override fun invoke() {
        // activityRef must be set before invoke; otherwise the !! throws.
        activityRef.element!!.openAppSettings()
    }
}
