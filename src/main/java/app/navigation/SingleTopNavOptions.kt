/*
 * Sets launchSingleTop, so navigating to the top destination reuses it.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

object SingleTopNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(it: NavOptionsBuilder) {
        it.launchSingleTop = true
    }
}
