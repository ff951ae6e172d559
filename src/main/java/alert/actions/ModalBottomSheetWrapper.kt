/*
 * Adapts BreachMarkResolvedSheet to a two-argument composable lambda. It forwards the stored sheet
 * state and four callbacks, and passes changed with its lowest bit set through y30.c_2.S; for
 * example, 4 becomes 5 and 5 stays 5.
 */
package alert.actions

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer

class ModalBottomSheetWrapper(
  val changed: Int,
  val sheetState: SheetState,
  val onDismiss: () -> Unit,
  val onConfirm: () -> Unit,
  val onCancel: () -> Unit,
  val onDismissedChange: (Boolean) -> Unit
) : Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    composer2: Int
  ) {
    BreachMarkResolvedSheet(
      y30.c_2.S(changed or 1),
      sheetState,
      composer,
      onDismiss,
      onConfirm,
      onCancel,
      onDismissedChange
    )
  }
}
