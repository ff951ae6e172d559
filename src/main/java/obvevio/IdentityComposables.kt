/*
 * Holds a dashboard composable that renders nothing.
 */
package obvevio

import androidx.compose.runtime.Composable

object IdentityComposables {
  val dashboardComposable: @Composable () -> Unit = {}
}
