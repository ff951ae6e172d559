/*
 * Semantics block for a service row. It sets the content description from the item's guid, sets a
 * role, and sets the selected state from the subscription flag.
 */
package app.monitor.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.breach4.BaseValueObject
import app.breach4.BreachPackageItem
import semantics.SemanticsPropertyUtils

class ServiceSemanticsApplier(
    private val service: BaseValueObject
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Throws ClassCastException if the service is not a BreachPackageItem.
        val item = service as BreachPackageItem
        SemanticsPropertyUtils.setContentDescription(receiver, item.guid)
        SemanticsPropertyUtils.setRole(receiver, Role.c)
        // Selected mirrors isSubscribed, so accessibility services report a subscribed service as
        // selected.
        SemanticsPropertyUtils.setSelected(receiver, item.isSubscribed)
    }
}
