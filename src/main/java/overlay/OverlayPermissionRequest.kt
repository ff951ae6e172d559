/*
 * Callback use case from Unit to Boolean whose execute and dispose both throw
 * NullPointerException.
 */
package overlay

import app.cache3.CallbackUseCase

class OverlayPermissionRequest : CallbackUseCase<Unit, Boolean>() {

    override fun dispose() {
        throw NullPointerException()
    }

    override fun execute(param: Unit) {
        throw NullPointerException()
    }

    companion object
}
