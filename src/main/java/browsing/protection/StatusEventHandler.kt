/*
 * A callback use case that takes and produces Unit and never sets a result.
 */
package browsing.protection

import app.cache3.CallbackUseCase

class StatusEventHandler : CallbackUseCase<Unit, Unit>() {
    override fun execute(event: Unit) {
        // Unconditionally throws a NullPointerException
        val localState = null!!
    }

    companion object
}
