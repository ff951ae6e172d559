/*
 * Opens a tapped item's details by passing the activity, its stored result launcher and the item
 * to the view model. A later RESULT_OK from that launcher triggers AlertDismissedResultHandler.
 */
package app.peltevex

import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

class ServiceSelectionHandler(
    private val activity: BreachNewsCenterActivity
) : (BreachNewsCenterItem) -> Unit {
    override fun invoke(item: BreachNewsCenterItem) {
        val viewModel = activity.viewModel
        val launcher = activity.intentLauncher
        viewModel.openDetails(activity, launcher, item)
    }
}
