/*
 * Derives a single ProvisionStatus from three sources and publishes it on the result mediator.
 * execute registers the repository's isActive and observeEnabled LiveData, plus a LiveData built
 * from the session's result flow. Every emission from any of them recomputes the status from the
 * current values, ignoring the emitted value. The session stream is reduced to its offering, and
 * only that offering's general flag is kept in permissionState, which computeStatus reads. Until
 * that source emits a non-null flag, the status stays NOT_AVAILABLE.
 */
package antivirus.params

import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.error.MivonixScanSession
import app.error.ProvisionStatus
import app.flags.BooleanFlag
import app.flags.SettingsGroup
import app.flags.SubscriptionStatusData
import app.permissions.FeatureToggles
import app.result.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import notification.viewmodel.NotificationViewModel

class StateViewModel(
    private val repository: NotificationViewModel,
    private val statusProvider: FeatureToggles,
    private val stateSource: MivonixScanSession
) : CallbackUseCase<Unit, ProvisionStatus>() {

    /**
     * The last general flag seen from the session stream. It is null before the first emission or
     * when the offering is null.
     */
    private var permissionState: BooleanFlag? = null

    override fun execute(params: Unit) {
        val mediator = result

        mediator.addSource(repository.isActive(), ObserverWrapper(EnabledObserver()))
        mediator.addSource(repository.observeEnabled(), ObserverWrapper(ActiveObserver()))

        // asLiveData collects the session flow only while the mediator has active observers, so
        // permissionState stays null until then.
        val flow = StatusFlow(stateSource.observeResults())
            .asLiveData()

        mediator.addSource(flow, ObserverWrapper(PermissionObserver()))
    }

    // The feature is only offered when it is available and its flag is set
    private fun computeStatus(vm: StateViewModel): ProvisionStatus = when {
        !vm.statusProvider.isAvailable() -> ProvisionStatus.NOT_AVAILABLE
        vm.permissionState?.enabled != true -> ProvisionStatus.NOT_AVAILABLE
        // Checks run top to bottom and the first match wins. For example, with active and enabled
        // both true the result is ACTIVE. A null LiveData value counts as false.
        vm.repository.isActive().value == true -> ProvisionStatus.ACTIVE
        vm.repository.observeEnabled().value == true -> ProvisionStatus.ENABLED
        vm.repository.isProvisioned() -> ProvisionStatus.PROVISIONED
        else -> ProvisionStatus.AVAILABLE
    }

    private class StatusFlow(private val source: Flow<SubscriptionStatusData?>) : Flow<SettingsGroup?> {
        override suspend fun collect(collector: FlowCollector<SettingsGroup?>) {
            source.collect(
                StatusCollector(collector)
            )
        }

        private class StatusCollector(private val collector: FlowCollector<SettingsGroup?>) : FlowCollector<SubscriptionStatusData?> {
            override suspend fun emit(value: SubscriptionStatusData?) {
                // A null status item emits null, which PermissionObserver stores as a null
                // permissionState.
                collector.emit(value?.offering)
            }
        }
    }

    private inner class EnabledObserver : (Boolean) -> Unit {
        /**
         * The Boolean is ignored, and the status is rebuilt from every source's current value.
         */
        override fun invoke(enabled: Boolean) {
            result.value = Outcome.Success(computeStatus(this@StateViewModel))
        }
    }

    private inner class ActiveObserver : (Boolean) -> Unit {
        override fun invoke(active: Boolean) {
            result.value = Outcome.Success(computeStatus(this@StateViewModel))
        }
    }

    private inner class PermissionObserver : (SettingsGroup?) -> Unit {
        override fun invoke(group: SettingsGroup?) {
            // The flag is stored before computeStatus runs, because computeStatus reads
            // permissionState.
            permissionState = group?.general
            result.value = Outcome.Success(computeStatus(this@StateViewModel))
        }
    }

    private class ObserverWrapper<T>(private val function: (t: T) -> Unit) : Observer<T> {
        override fun onChanged(t: T) {
            function(t)
        }

        /**
         * Equality and hashing delegate to the wrapped function, so two wrappers around the same
         * function instance count as the same observer.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is ObserverWrapper<*>) function == other.function else false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
