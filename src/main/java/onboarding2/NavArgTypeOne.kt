/*
 * Configures the navigation argument being built so that its type is a string.
 */
package onboarding2

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NavArgTypeOne : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
