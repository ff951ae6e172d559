package overlay

import app.cache3.CallbackUseCase

class OverlayPermissionRequest : CallbackUseCase<Unit>() {

    override fun register() {
        throw NullPointerException()
    }

    override fun execute(param: Unit) {
        throw NullPointerException()
    }

    companion object
}
