/*
 * Predicate that updates user attributes as a side effect and returns true for every account.
 */
package app.dashboard3

import app.billing2.ServiceAccount

class RefreshOnEventHandler(private val presenter: DashboardPresenterImpl) :
    (ServiceAccount) -> Boolean {
    override fun invoke(p1: ServiceAccount): Boolean {
        presenter.userAttributeHelper.update()
        return true
    }
}
