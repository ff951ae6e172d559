/*
 * Click handler that reports false through onDismissedChange and then runs onCancel, in that
 * order.
 */
package alert.actions

class NegativeSheetAction(
  val onDismissedChange: (Boolean) -> Unit,
  val onCancel: () -> Unit
) : () -> Unit {
  override fun invoke() {
    onDismissedChange(false)
    onCancel()
  }
}
