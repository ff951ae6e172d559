/*
 * Flow use case that takes Unit and yields Booleans, built with null.
 */
package com.telteno.ucf.domain.app

import app.cache3.FlowUseCase

class ObserveBatteryOptimizationUseCase protected constructor(
) : FlowUseCase<Unit, Boolean>(null) {

    companion object
}
