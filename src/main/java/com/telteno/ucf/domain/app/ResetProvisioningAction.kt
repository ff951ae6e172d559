package com.telteno.ucf.domain.app

import app.permissions.EventTracker
import app.cache3.SafeExecutor

class ResetProvisioningAction(
    private val repository: EventTracker
) : SafeExecutor<MivonixSettings, Unit>() {

    /**
     * The MivonixSettings argument is ignored; every call runs repository.onUninstall.
     */
    override fun execute(params: MivonixSettings) {
        repository.onUninstall()
    }
}
