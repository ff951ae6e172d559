/*
 * Indexes the items through blockedNumbersSource, then keeps only the RecentActivityItem elements
 * and drops all other types.
 */
package calllog

import app.calls.activity.RecentActivityItem

class HiyaCallLogItemFilter(private val interactor: CallLogInteractor): (List<Any>) -> List<RecentActivityItem> {
    override fun invoke(items: List<Any>): List<RecentActivityItem> {
        return interactor.blockedNumbersSource.index(items).filterIsInstance<RecentActivityItem>()
    }

}
