/*
 * Registers a single observer, created with the instance, on the service's warningLiveData as a
 * source of the Boolean result each time execute is called.
 */
package app.protection2

import androidx.lifecycle.Observer
import app.cache3.CallbackUseCase
import app.result.Outcome
import bradarix.VaultViewModel
import javax.inject.Inject

class ServiceStateObserver @Inject constructor(
    private val service: VaultViewModel
) : CallbackUseCase<Unit, Boolean>() {
    private val observer = Observer<Outcome<Boolean>> { result -> result.value = result }

    override fun execute(params: Unit) {
        result.addSource(service.warningLiveData, observer)
    }

    companion object {
    }
}
