/*
 * On attach, navigates to the dashboard destination and closes the given activity without a
 * transition animation.
 */
package app.di3

import android.app.Activity
import app.navigation2.Destination
import app.navigation2.Navigator
import actions.ActivityCallback

class NavigatorFinisher(
    private val navigator: Navigator,
) : ActivityCallback {
    override fun attach(activity: Activity) {
        navigator.navigate(Destination.Dashboard(0), true)
        activity.finish()
        // Passing zero for both animations turns the transition off, and calling this right after
        // finish() applies it to this close.
        activity.overridePendingTransition(0, 0)
    }
}
