/*
 * Forwards the repository's dialogLiveData into this use case's result by registering
 * onProfileChanged as its source when execute runs.
 */
package app.protection2

import antivirus.params.RouteObserver
import app.cache3.CallbackUseCase
import bradarix.VaultViewModel

class ProfileViewModel2(private val repository: VaultViewModel) : CallbackUseCase() {

    private val onProfileChanged = RouteObserver<Profile>(this, 4)

    override fun execute(unit: Unit) {
        result.addSource(repository.dialogLiveData, onProfileChanged)
    }

    companion object
}
