/*
 * Registers the service's progressLiveData as a source of the use case's result when execute runs.
 * One listener instance is created at construction and reused on every execute call.
 */
package app.protection2

import androidx.lifecycle.Observer
import app.cache3.CallbackUseCase
import app.result.Outcome
import bradarix.VaultViewModel
import javax.inject.Inject

class AccessibilityStateObserver @Inject constructor(
    private val service: VaultViewModel,
    private val flowSource: HarmfulPageReporter,
    private val reporter: AllowedSiteReporter
) : CallbackUseCase<Unit, Boolean>() {
    private val listener = Observer<Outcome<Boolean>> { result -> result.value = result }

    override fun execute(params: Unit) {
        result.addSource(service.progressLiveData, listener)
    }

    companion object {
    }
}
