/*
 * Back action usable as a plain function, falling back to closing the activity.
 */
package app.blocklist

import androidx.activity.ComponentActivity
import androidx.navigation.NavController

class NavigateBackOrFinishLambda(
    @JvmField val activity: ComponentActivity,
    @JvmField val navController: NavController
) : () -> Unit // 0-arg function
{
    override fun invoke() {
        // A false result means nothing was popped, so the activity is finished instead.
        if (!navController.popBackStack()) {
            activity.finish()
        }
    }
}
