/*
 * Acts as a pending-type callback that navigates the presenter to SingletonRoute on each call
 * whose type differs from the type captured at construction.
 */
package app.pending

import app.navigation2.SingletonRoute
import app.norredor.PendingStateType

class PendingTypeChangeHandler(
  private val previousType: PendingStateType,
  private val presenter: NorreDorInfoDialogPresenter
): (PendingStateType) -> Unit {
  override fun invoke(type: PendingStateType) {
    if (previousType != type) {
      presenter.navigate(SingletonRoute)
    }
  }
}
