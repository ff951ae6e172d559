package com.telteno.ucf.domain.app

import app.cache3.CallbackUseCase

/**
 * Callback use case with no parameters; notify receives Unit.
 */
class ProvisioningStateCallback : CallbackUseCase<Unit>() {
    override fun clear() {
        throw NullPointerException()
    }

    override fun notify(params: Unit) {
        throw NullPointerException()
    }

    companion object
}
