/*
 * Collects the state holder's bottom-sheet states into ElroRioStateCollector, suspending for as
 * long as collection runs.
 */
package app.calls.dashboard

class ElroRioCollectCoroutine(
  private val viewModel: ElroRioViewModel,
) {

  suspend fun run() {
    viewModel.stateHolder.bottomSheetState()
      .collect(ElroRioStateCollector(viewModel))
  }
}
