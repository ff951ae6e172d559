/*
 * Sets showDismissedButton to the opposite of the argument in the view model's state flow; for
 * example, invoke(true) stores false.
 */
package alert.actions

import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails.BreachNewsDetailViewModel

class DismissedStateUpdater(
  val proxy: BreachNewsDetailViewModel
) : Function1<Boolean, Unit> {
  override fun invoke(bool: Boolean): Unit {
    val mutableStateFlow = proxy.uiStateFlow
    // Each attempt rereads the current state, copies the other three fields unchanged and retries
    // until compareAndSet succeeds, so a concurrent replacement is rebuilt from the newer value.
    while (true) {
      val uiState = mutableStateFlow.value as BreachNewsDetailScreenUiState
      val flag = uiState.breachNewsCenterItem
      val flag2 = uiState.showMarkAsResolvedBottomSheet
      val uiState2 = uiState.showNoNetwork
      if (mutableStateFlow.compareAndSet(
          uiState,
          BreachNewsDetailScreenUiState(
            breachNewsCenterItem = flag,
            showDismissedButton = !bool,
            showMarkAsResolvedBottomSheet = flag2,
            showNoNetwork = uiState2
          )
        )
      ) {
        break
      }
    }
  }
}
