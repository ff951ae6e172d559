/*
 * Forwards the repository's fileLiveData into this use case's result by registering
 * onAccountChanged as its source when execute runs.
 */
package app.protection2

import antivirus.params.ResultObserver
import app.cache3.CallbackUseCase
import bradarix.VaultViewModel

class AccountViewModel(private val repository: VaultViewModel) : CallbackUseCase() {

    private val onAccountChanged = ResultObserver<Account>(this, 4)

    override fun execute(unit: Unit) {
        result.addSource(repository.fileLiveData, onAccountChanged)
    }

    companion object
}
