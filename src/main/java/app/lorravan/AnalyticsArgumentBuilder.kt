/*
 * Configures a navigation argument to be of string type and sets nothing else.
 */
package app.lorravan

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object AnalyticsArgumentBuilder : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
