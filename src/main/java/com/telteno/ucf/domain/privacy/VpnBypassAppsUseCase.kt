package com.telteno.ucf.domain.privacy

import app.cache3.FlowUseCase

/**
 * Both type arguments are Any, and the base receives null.
 */
class VpnBypassAppsUseCase protected constructor() : FlowUseCase<Any, Any>(null) {

    companion object
}
