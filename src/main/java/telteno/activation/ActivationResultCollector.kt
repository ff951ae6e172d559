/*
 * Receives each emission of the activation flow and logs a fixed message; the emitted value itself
 * is not read.
 */
package telteno.activation

import app.account4.ActivationResult
import app.account4.Resource
import kotlinx.coroutines.flow.FlowCollector

class ActivationResultCollector(private val initializer: TelteNoSdkInitializer) :
    FlowCollector<Resource<Any, ActivationResult>> {
    override suspend fun emit(value: Resource<Any, ActivationResult>) {
        initializer.logger.info("ALRAVIO-SMM Activation result: ")
    }


}
