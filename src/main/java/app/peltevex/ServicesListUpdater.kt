/*
 * Works like AlertsListUpdater but hides the progress view instead of the overlay. The adapter's
 * list is emptied, refilled with the given services and then fully redrawn, so an empty list shows
 * nothing.
 */
package app.peltevex

import android.view.View
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

class ServicesListUpdater(
    private val activity: BreachNewsCenterActivity,
    private val adapter: BreachNewsAdapter2
) : (List<BreachNewsCenterItem>) -> Unit {
    override fun invoke(services: List<BreachNewsCenterItem>) {
        activity.binding.loadingBinding.progressView.visibility = View.GONE
        val items = adapter.items
        items.clear()
        items.addAll(services)
        adapter.notifyDataSetChanged()
    }
}
