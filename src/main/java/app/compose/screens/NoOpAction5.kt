/*
 * Stateless callback that does nothing, for handler slots with no action.
 */
package app.compose.screens

object NoOpAction5 : () -> Unit {
  override fun invoke() {
    // No-op
  }
}
