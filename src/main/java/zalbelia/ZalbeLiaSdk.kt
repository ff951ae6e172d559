/*
 * Wires availability results into SDK state. featureState exposes the availability LiveData as a
 * flow. Construction starts observing it and launches two coroutines on the given scope: one maps
 * results into featureStateFlow, and the other runs the reset watcher. Both read these properties
 * through this instance, which works because Kotlin runs property initializers in declaration
 * order before the init block.
 */
package zalbelia

import app.account4.DetectionListener
import app.account4.StateProvider.InitializationState
import app.availability2.AvailabilityViewModel
import app.error.ProvisionStatus
import app.personaldata.usecase.ConnectionUseCase
import app.personaldata.usecase.FeatureUseCase
import app.personaldata.usecase.LicenseUseCase
import app.personaldata.usecase.ProvisionUseCase
import app.personaldata.usecase.StatusUseCase
import app.result.Outcome
import app.telemetry5.TimedRequestRunner
import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ZalbeLiaSdk(
    availability: AvailabilityViewModel,
    provisionUseCase: ProvisionUseCase,
    licenseUseCase: LicenseUseCase,
    connectionUseCase: ConnectionUseCase,
    featureUseCase: FeatureUseCase,
    statusUseCase: StatusUseCase,
    @JvmField val store: TimedRequestRunner,
    scopeHolder: CoroutineScope
) : DetectionListener {

    var scope: CoroutineScope? = null

    val featureState: Flow<Outcome<ProvisionStatus>> =
        availability.resultLiveData.asFlow()

    /**
     * Starts as NotLicensed and keeps that value until the first successful result is mapped in.
     */
    val featureStateFlow: MutableStateFlow<InitializationState> =
        MutableStateFlow(InitializationState.NotLicensed)

    init {
        availability.observe(Unit)
        scopeHolder.launch { FeatureStateCollector(this@ZalbeLiaSdk).collectFeatureState() }
        scopeHolder.launch { FeatureStateWatcher(this@ZalbeLiaSdk).watch() }
    }

    companion object {}
}
