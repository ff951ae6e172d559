/*
 * Opens the app's settings screen from the activity that findActivity resolves from the given
 * activity.
 */
package app.peltevex

import app.profile2.findActivity
import app.addservice.BreachNewsViewModel
import app.util.openAppSettings
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

class RequireActivityAction(
    private val viewModel: BreachNewsViewModel,
    private val activity: BreachNewsCenterActivity
) : () -> Unit {
    override fun invoke() {
        // The !! throws NullPointerException if findActivity returns null.
        val findActivity = findActivity(activity)!!
        findActivity.openAppSettings()
    }
}
