/*
 * Executor whose execute throws NullPointerException on every call instead of returning a value.
 */
package com.telteno.ucf.domain.app

import app.cache3.SafeExecutor

internal class UnsupportedProvisioningAction :
    SafeExecutor<Unit, kotlin.Any>() {
    override fun execute(params: Unit): kotlin.Any = throw NullPointerException()
}
