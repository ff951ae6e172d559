/*
 * Adds view.itemsCache as a source of the inherited result, with an observer that calls execute
 * again for each emitted value.
 */
package app.protection2

import androidx.lifecycle.Observer
import app.cache3.CallbackUseCase
import bradarix.VaultViewModel

class StateObserver(
    private val view: VaultViewModel
) : CallbackUseCase<Unit, Unit>() {

    private val observer = Observer<Unit> { execute(it) }

    override fun execute(input: Unit) {
        result.addSource(view.itemsCache, observer)
    }
}
