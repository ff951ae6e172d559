/*
 * Passes every outcome of the vault's data live data to result.i once execute attaches the
 * observer, and nothing reaches result before execute runs.
 */
package app.protection2

import androidx.lifecycle.Observer
import app.cache3.CallbackUseCase
import app.result.Outcome
import bradarix.VaultViewModel

class PermissionWatcherViewModel(
    private val dataProvider: VaultViewModel
) : CallbackUseCase<Unit, Boolean>() {

    private val observer = Observer<Outcome<Boolean>> {
        result.i(it)
    }

    override fun execute(unit: Unit) {
        result.addSource(dataProvider.getDataLiveData(), observer)
    }

    companion object
}
