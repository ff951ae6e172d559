/*
 * Its execute adds the view model's result as a source of this use case's result, so each emission
 * goes through the public DispatchObserver built here.
 */
package app.protection2

import antivirus.params.DispatchObserver
import app.cache3.CallbackUseCase
import bradarix.VaultViewModel

class SdkStatusSubscriber(service: VaultViewModel) : CallbackUseCase() {

    private val service = service

    val observer = DispatchObserver(this, 3)

    override fun execute(param: Unit) {
        result.addSource(service.result, observer)
    }


    companion object
}
