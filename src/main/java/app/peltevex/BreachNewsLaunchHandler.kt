/*
 * Function object that hands a clicked breach news item, together with the activity and its intent
 * launcher, to the activity's view model to open its details.
 */
package app.peltevex

import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

class BreachNewsLaunchHandler(private val activity: BreachNewsCenterActivity) :
    (BreachNewsCenterItem) -> Unit {
    override fun invoke(item: BreachNewsCenterItem) {
        activity.viewModel.openDetails(
            activity,
            activity.intentLauncher,
            item
        )
    }
}
