/*
 * Registers one observer, created at construction, on the service's navigationLiveData as a source
 * of the result, whose values are pairs of two Boolean flags.
 */
package app.protection2

import androidx.lifecycle.Observer
import app.cache3.CallbackUseCase
import app.result.Outcome
import bradarix.VaultViewModel
import javax.inject.Inject

class PolicyObserver @Inject constructor(
    private val service: VaultViewModel
) : CallbackUseCase<Unit, Pair<Boolean, Boolean>>() {

    private val observer = Observer<Outcome<Pair<Boolean, Boolean>>> { result -> result.value = result }

    override fun execute(params: Unit) {
        result.addSource(service.navigationLiveData, observer)
    }

    companion object {
    }
}
