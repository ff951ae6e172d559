/*
 * A back action that pops the navigation stack and finishes the activity only when there was
 * nothing left to pop.
 */
package app.blocknumber.calllog

import androidx.activity.ComponentActivity
import androidx.navigation.NavController

class FinishIfNoBackStack(
    private val activity: ComponentActivity,
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        if (!navController.popBackStack()) {
            activity.finish()
        }
    }
}
