/*
 * Marks a navigation argument as a string type, and the shared STRING_ARG_TYPE instance lets
 * routes reuse one configurer.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal class StringNavArgumentConfigurer : Function1<NavArgumentBuilder, Unit> {
    companion object {
        internal val STRING_ARG_TYPE = StringNavArgumentConfigurer()
    }

    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
