/*
 * Executor that takes no real input and returns whatever EventTracker.isEnabled reports, typed as
 * Any.
 */
package com.telteno.ucf.domain.app

import app.permissions.EventTracker
import app.cache3.SafeExecutor

internal class ResumeProvisioningAction(private val repository: EventTracker) :
    SafeExecutor<Unit, kotlin.Any>() {
    override fun execute(params: Unit): kotlin.Any {
        return repository.isEnabled()
    }
}
