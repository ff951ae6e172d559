/*
 * Sets a navigation argument's type to string and builds it, with no default or nullability
 * configured.
 */
package app.calldetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NavArgumentPlain : Function1<NavArgumentBuilder, Unit> {
    override operator fun invoke(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.type = NavType.StringType
        navArgumentBuilder.build()
    }
}
