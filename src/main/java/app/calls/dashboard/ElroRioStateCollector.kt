/*
 * Writes each received bottom-sheet state into the view model's spam-text state, nested under
 * textsState, keeping every other field as it was.
 */
package app.calls.dashboard

import app.bottomsheet.BottomSheetState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ElroRioStateCollector(
  private val viewModel: ElroRioViewModel,
) : FlowCollector<BottomSheetState> {

  override suspend fun emit(value: BottomSheetState) {
    // update reapplies the copy if the value changes concurrently, so other writers' fields are
    // kept.
    viewModel.spamTextState.update { spamTextsState ->
      spamTextsState.copy(
        textsState = spamTextsState.textsState.copy(
          bottomSheetState = value,
        )
      )
    }
  }

}
