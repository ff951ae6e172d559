/*
 * Its execute adds the view model's cancelLiveData as a source of result, so each emission goes
 * through a ResultObserver built with this use case.
 */
package app.protection2

import antivirus.params.ResultObserver
import app.cache3.CallbackUseCase
import bradarix.VaultViewModel

class SdkStateSubscriber(service: VaultViewModel) : CallbackUseCase() {
    private val service = service
    private val observer = ResultObserver(this, 5)
    override fun execute(param: Unit) {
        result.addSource(service.cancelLiveData, observer)
    }
}
