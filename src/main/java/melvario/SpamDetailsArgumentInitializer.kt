package melvario

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Declares the navigation argument it configures as a String, the type the spam details deep link
 * passes as text.
 */
object SpamDetailsArgumentInitializer : (NavArgumentBuilder) -> Unit {
    override fun invoke(argument: NavArgumentBuilder) {
        argument.type = NavType.StringType
    }
}
