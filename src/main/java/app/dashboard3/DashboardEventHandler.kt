/*
 * Adapts a presenter and a change event into a Unit-to-Unit function, and invoking it has no
 * effect for any event.
 */
package app.dashboard3

import app.upgrade.ChangeType

class DashboardEventHandler(private val presenter: DashboardPresenterImpl, private val event: ChangeType) :
    Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {

        when (event) {
            else -> {}
        }
    }
}
