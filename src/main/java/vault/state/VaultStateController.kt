/*
 * A lock-state CallbackUseCase whose execute throws NullPointerException on every call.
 */
package vault.state

import status.LockState
import app.cache3.CallbackUseCase

class VaultStateController : CallbackUseCase<Unit, LockState>() {

    override fun execute(params: Unit) {
        throw NullPointerException()
    }

    companion object
}
