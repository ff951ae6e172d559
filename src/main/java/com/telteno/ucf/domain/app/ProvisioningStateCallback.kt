/*
 * Callback use case over Unit and UserProfile in which both execute and dispose throw
 * NullPointerException on any call.
 */
package com.telteno.ucf.domain.app

import app.cache3.CallbackUseCase

class ProvisioningStateCallback : CallbackUseCase<Unit, UserProfile>() {
    override fun dispose() {
        throw NullPointerException()
    }

    override fun execute(params: Unit) {
        throw NullPointerException()
    }

    companion object
}
