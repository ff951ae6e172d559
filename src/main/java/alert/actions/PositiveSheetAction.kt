/*
 * Reports false through onDismissedChange first, then runs the wrapped onDismiss callback.
 */
package alert.actions

class PositiveSheetAction(
  val onDismissedChange: (Boolean) -> Unit,
  val onDismiss: () -> Unit
) : () -> Unit {
  override fun invoke() {
    onDismissedChange(false)
    onDismiss()
  }
}
