/*
 * Configures a navigation argument as a string, so its value is read with getString.
 */
package upgradeaccount2

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

public object BasicChargeArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
