/*
 * Marks the navigation argument under construction as string-typed by assigning NavType.StringType
 * to the builder.
 */
package onboarding2

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object NavArgTypeTwo : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
