/*
 * Derives a provisioning status for the availability feature and publishes it as a success result.
 * observe attaches three sources to results, and whenever the session's active source, its enabled
 * source or the repository's status flow emits, the status is recomputed from all of them
 * together, so observe should run once before results are read.
 */
package app.availability2

import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.error.CallLogAllStateProvider
import app.error.ProvisionStatus
import app.flags.BooleanFlag
import app.permissions.BreachFeature
import app.permissions.FeatureToggles
import app.result.Outcome

class AvailabilityViewModel(
    private val session: BreachFeature,
    private val config: FeatureToggles,
    private val repository: CallLogAllStateProvider
): CallbackUseCase<Unit, ProvisionStatus>() {

    fun observe(unit: Unit) {
        results.addSource(session.isActive()) {
            results.setValue(Outcome.Success(computeAvailability()))
        }
        results.addSource(session.enabledState()) {
            results.setValue(Outcome.Success(computeAvailability()))
        }
        // Status data is mapped through MappedFlow to its settings group and turned into LiveData;
        // a null group or null scanning value clears currentItem.
        results.addSource(MappedFlow().apply { upstream = repository.statusFlow() }.asLiveData()) {
            currentItem = it?.scanning
            results.setValue(Outcome.Success(computeAvailability()))
        }
    }

    private fun computeAvailability(): ProvisionStatus {
        // Checks run in priority order: a disabled toggle or scanning that is not enabled beats
        // everything, so with both on, an active value of false and an enabled cache of true gives
        // ENABLED.
        return if(!config.isAvailabilityEnabled() || currentItem?.enabled != true) ProvisionStatus.NOT_AVAILABLE
            else if(session.isActive().d() == true) ProvisionStatus.ACTIVE
            else if(session.enabledState().cache() == true) ProvisionStatus.ENABLED
            else if(session.isProvisioned()) ProvisionStatus.PROVISIONED
            else ProvisionStatus.AVAILABLE
    }

    override fun execute(p: Unit) {
        observe(p)
    }

    /**
     * Stays null until the repository source first emits, so any recompute before then yields
     * NOT_AVAILABLE.
     */
    private var currentItem: BooleanFlag? = null

}
