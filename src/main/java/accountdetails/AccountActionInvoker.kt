/*
 * Invoking it sends the Dismissed destination to the wrapped callback.
 */
package accountdetails

import kotlin.Unit

class AccountActionInvoker(
    val callback: (EditAccountDetailsDestination) -> Unit,
) : () -> Unit {

    override fun invoke() {
        callback(EditAccountDetailsDestination.Dismissed.INSTANCE)
    }
}
