/*
 * Connects the service's messageLiveData to a StateChangeObserver that is built once from the
 * injected state cache and notifier, and registers it as a source of the result when execute runs.
 */
package app.protection2

import app.cache3.CallbackUseCase
import app.error.ProvisioningNotifier
import bradarix.VaultViewModel
import cache.StateCache
import javax.inject.Inject

internal class PageStateObserver @Inject constructor(
    private val service: VaultViewModel,
    cache: ProvisioningNotifier,
    stateValue: StateCache,
) : CallbackUseCase<Unit, Unit>() {

    private val observer = StateChangeObserver(stateValue, cache)

    override fun execute(params: Unit) {
        result.addSource(service.messageLiveData, observer)
    }

    companion object {
    }
}
