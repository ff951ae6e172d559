/*
 * Immutable breach detail screen state: an optional item plus three visibility flags, all false by
 * default.
 */
package alert.actions

import app.peltevex.BreachNewsCenterItem

data class BreachNewsDetailScreenUiState(
  val breachNewsCenterItem: BreachNewsCenterItem? = null,
  val showDismissedButton: Boolean = false,
  val showMarkAsResolvedBottomSheet: Boolean = false,
  val showNoNetwork: Boolean = false
)
