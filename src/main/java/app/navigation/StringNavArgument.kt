/*
 * Marks a navigation argument as string-typed. Because it is an object, one shared instance serves
 * every argument builder.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object StringNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(argBuilder: NavArgumentBuilder) {
        argBuilder.type = NavType.StringType
    }
}
