/*
 * Replaces the adapter's whole item list with the received alerts and hides the loading overlay,
 * so an empty list clears every shown alert.
 */
package app.peltevex

import android.view.View
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

/**
 * Updates the alerts recycler adapter and hides the alerts loading indicator.
 */
class AlertsListUpdater(
    private val activity: BreachNewsCenterActivity,
    private val adapter: BreachNewsAdapter2
) : (List<BreachNewsCenterItem>) -> Unit {
    override fun invoke(alerts: List<BreachNewsCenterItem>) {
        activity.binding.loadingBinding.overlayView.visibility = View.GONE
        val items = adapter.items
        items.clear()
        items.addAll(alerts)
        // A full refresh is needed because the list was swapped in place without per-item
        // notifications.
        adapter.notifyDataSetChanged()
    }
}
