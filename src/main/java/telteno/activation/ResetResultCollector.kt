package telteno.activation

import app.account4.FiimKotlinError
import app.account4.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Used only to collect the reset flow to completion before initialization is tried again.
 */
class ResetResultCollector(private val initializer: TelteNoSdkInitializer) :
    FlowCollector<Resource<Unit, FiimKotlinError>> {
    override suspend fun emit(value: Resource<Unit, FiimKotlinError>) {
        // The reset result is not inspected.
    }
}
