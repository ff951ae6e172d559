/*
 * Sets a navigation argument's type to string and builds it; no nullability or default value is
 * set here.
 */
package app.calldetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NavArgumentOptional : Function1<NavArgumentBuilder, Unit> {
    override operator fun invoke(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.type = NavType.StringType
        navArgumentBuilder.build()
    }
}
