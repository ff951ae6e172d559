/*
 * Collects syncEvents until it completes, setting the vault LOCKED per event.
 */
package app.vault2

suspend fun lockStateCoroutine(viewModel: VaultManager) {
    val collector = LockStateCollector()
    collector.viewModel = viewModel

    viewModel.syncEvents.collect(collector)
}
