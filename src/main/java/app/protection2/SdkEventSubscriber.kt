/*
 * Its execute adds the view model's successLiveData as a source of result, so each emission goes
 * through a RouteObserver built with this use case.
 */
package app.protection2

import antivirus.params.RouteObserver
import app.cache3.CallbackUseCase
import bradarix.VaultViewModel

class SdkEventSubscriber(service: VaultViewModel) : CallbackUseCase() {

    private val service = service

    private val observer = RouteObserver(this, 3)

    override fun execute(param: Unit) {
        result.addSource(service.successLiveData, observer)
    }


    companion object
}
