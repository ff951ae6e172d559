/*
 * Combines four inputs: network scan eligibility, connectivity, the antivirus feature flag and
 * whether the scanner is running. It reacts each time any of them changes. Each observer updates
 * its own piece of state and then calls refreshStatus, which either disables the scan-now use case
 * or starts a reset asynchronously. execute must run first: it connects the connectivity use case
 * to its source, requests the antivirus flag and registers all four sources on result.
 */
package antivirus.params

import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.permissions.FeatureFlag
import app.permissions.ScanEngine
import app.result.Outcome
import app.result.fold
import app.scan.model.NetworkScanEligibility
import settings.flags.BooleanSettingBase
import java.util.concurrent.atomic.AtomicBoolean

class ScanStatusUseCase2(
    private val scanStatusLiveData: FlowScanStatusUseCase,
    private val connectivityUseCase: ActiveStateViewModel,
    private val antivirusUseCase: ScanNowUseCase,
    private val updateUseCase: ResetScanUseCase,
    private val scanFlow: BooleanSettingBase,
    private val scanner: ScanEngine
) : CallbackUseCase<Unit, Unit>() {

    /**
     * Stays null until the first eligibility arrives, so until then the first branch of
     * refreshStatus cannot be taken.
     */
    private var scanState: NetworkScanEligibility? = null
    private val isOnline = AtomicBoolean(false)
    private val isScanRunning = AtomicBoolean(false)
    private val isReady = AtomicBoolean(false)

    private val handlerObserver = Observer<NetworkScanEligibility> { eligibility ->
        scanState = eligibility
        refreshStatus()
    }
    private val routerObserver = Observer<Boolean> { isRunning ->
        isScanRunning.set(isRunning)
        refreshStatus()
    }
    private val activeObserver = Observer<Outcome<Boolean>> { outcome ->
        fold(
            outcome = outcome,
            onSuccess = { isConnected: Boolean -> isOnline.set(isConnected) },
            onCancel = {},
            onLoading = {}
        )
        refreshStatus()
    }
    private val resultObserver = Observer<Outcome<Boolean>> { outcome ->
        fold(
            outcome = outcome,
            onSuccess = { value: Boolean ->
                // Stop observing the antivirus flag once its value is known
                result.removeSource(scanFlow.result)
                isReady.set(value)
                refreshStatus()
            },
            onCancel = {},
            onLoading = {}
        )
    }

    /**
     * All four conditions must hold to take the first branch; otherwise a running scan triggers
     * the reset. Example: if the scan is running, the device is online and eligible, but the flag
     * is not yet known, isReady is false and the reset runs. If nothing is running, neither call
     * is made.
     */
    private fun refreshStatus() {
        if (isOnline.get() && scanState == NetworkScanEligibility.ONLINE_ABLE_TO_SCAN && isScanRunning.get() && isReady.get()) {
            antivirusUseCase.setEnabled(false)
        } else if (isScanRunning.get()) {
            updateUseCase.executeAsync(Unit)
        }
    }

    override fun execute(parameters: Unit) {
        connectivityUseCase.result.addSource(connectivityUseCase.repository.isActive(), connectivityUseCase.observer)
        scanFlow.execute(FeatureFlag.ANTIVIRUS)
        result.addSource(scanStatusLiveData.buildFlow(Unit).asLiveData(), handlerObserver)
        result.addSource(connectivityUseCase.result, activeObserver)
        result.addSource(scanFlow.result, resultObserver)
        result.addSource(scanner.scanState(), routerObserver)
    }

    companion object
}
