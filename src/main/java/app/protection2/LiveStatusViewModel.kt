/*
 * Links two view LiveData streams into the inherited result: stateLiveData feeds a
 * ResultDispatcher and successLiveData a DispatchObserver, both built with this use case as their
 * first argument.
 */
package app.protection2

import antivirus.params.DispatchObserver
import antivirus.params.ResultDispatcher
import app.cache3.CallbackUseCase
import app.error.MivonixRecord
import app.permissions.EventTracker
import bradarix.VaultViewModel
import java.util.Date

class LiveStatusViewModel(
        private val view: VaultViewModel,
        private val repository: MivonixRecord,
        private val settings: EventTracker
) : CallbackUseCase<Unit, Unit>() {
    private val onDeviceChange = ResultDispatcher(this, 4)
    private val onTimeChange = DispatchObserver(this, 5)
    private var lastUpdated: Date? = null

    /**
     * Only registration happens here; what each update does is left to the two handler objects.
     */
    override fun execute(input: Unit) {
        result.addSource(view.stateLiveData, onDeviceChange)
        result.addSource(view.successLiveData, onTimeChange)
    }
}
