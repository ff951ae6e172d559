/*
 * Declares a navigation argument as a string type. Its effect is identical to
 * NavArgumentTypeConfigA.
 */
package app.calls.activity

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NavArgumentTypeConfigB : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
