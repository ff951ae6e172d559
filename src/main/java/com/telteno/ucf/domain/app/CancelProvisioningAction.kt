package com.telteno.ucf.domain.app

import app.error.MivonixSession
import app.cache3.SafeExecutor

/**
 * [UseCase] to cancel the current Provisioning job.
 */
internal class CancelProvisioningAction(private val job: MivonixSession) :
    SafeExecutor<Unit, kotlin.Any>() {
    /**
     * Returns whatever cancel returns on the MivonixSession, typed as Any.
     */
    override fun execute(params: Unit): kotlin.Any {
        return job.cancel()
    }

    companion object
}
