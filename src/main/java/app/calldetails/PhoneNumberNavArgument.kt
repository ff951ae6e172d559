/*
 * Declares the phone number navigation argument as a non-null string, which matches the required
 * path segment in the deep link.
 */
package app.calldetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object PhoneNumberNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.nullable = false
    }
}
