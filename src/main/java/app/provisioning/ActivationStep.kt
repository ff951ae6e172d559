/*
 * Emits the given activation step to the collector and returns true only for Resource.Loading, so
 * a Success or Error step still gets emitted but reports false.
 */
package app.provisioning

import app.account4.ActivationData
import app.account4.ActivationResult
import app.account4.Resource
import kotlinx.coroutines.flow.FlowCollector

class ActivationStep {
        suspend operator fun invoke(
            flowCollector: FlowCollector<Resource<ActivationData, ActivationResult>>,
            step: Resource<ActivationData, ActivationResult>,
        ): Boolean {
            flowCollector.emit(step)

            // Keep going only while the step is still loading
            return step is Resource.Loading
        }
    }
