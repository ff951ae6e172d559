/*
 * Sets a navigation argument's type to string, for use as an argument builder block.
 */
package app.calldetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NavArgumentTypeConfigurator : (NavArgumentBuilder) -> Unit {
  override fun invoke(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
  }
}
