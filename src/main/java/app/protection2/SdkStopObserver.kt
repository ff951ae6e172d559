/*
 * Use case that ignores its Unit parameter and clears the view model.
 */
package app.protection2

import app.cache3.SafeExecutor
import bradarix.VaultViewModel

class SdkStopObserver(service: VaultViewModel) : SafeExecutor<Unit>() {

    private val service = service

    override fun compute(param: Unit) {
        service.clear()
    }

    companion object
}
