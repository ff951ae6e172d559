/*
 * Starts a scan after a chain of guards and turns the outcome into a one-item flow of
 * ResourceState. The guards run in order: engine active, permissions granted, no full scan
 * mid-file-scan, engine enabled. The first guard that fails returns its own error value and
 * nothing is started. Only when all of them pass is the engine asked to start, with the heuristics
 * flag passed straight through.
 */
package antivirus.params

import app.cache3.PrefsCache
import logging.Logger2
import app.permissions.GrantStatus
import app.result.Outcome
import app.result.ResourceState
import app.scan.model.ScanProgress
import app.scan.model.ScanType
import app.scanning.ScanResult2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import notification.viewmodel.NotificationViewModel
import kotlinx.coroutines.CoroutineDispatcher

class ScanNowUseCase(
    private val engine: NotificationViewModel,
    private val permissions: ScanCancelUseCase,
    context: CoroutineDispatcher
) : PrefsCache<Boolean, ResourceState<Long?>>(context) {

    override fun createFlow(withHeuristics: Boolean): Flow<ResourceState<Long?>> {
        // Engine must be alive
        if (engine.isActive.value != true) {
            return flowOf(ResourceState.ErrorState(ScanResult2.Running))
        }

        // Permissions must be granted
        when (val perms = permissions.checkPermissions(Unit)) {
            is Outcome.Success -> {
                if (perms.data.status != GrantStatus.GRANTED) {
                    Logger2.d("W", "ScanNowUseCase", "Permissions missing, preventing scan start.")
                    return flow { emit(ResourceState.ErrorState(ScanResult2.Cancelled)) }
                }
            }

            else -> {
                Logger2.d("E", "ScanNowUseCase", "Unimplemented result from antivirus permissions")
            }
        }

        // Cannot start a second full scan while one is running
        val statuses = engine.scanStates().scanningStates.value
        // Only a full system scan in the SCANNING_FILES state blocks a new scan; other scan types
        // or states do not.
        val fullScanRunning = statuses.values.any { info ->
            info.scanJobType == ScanType.FULL_SYSTEM_SCAN && info.scanState == ScanProgress.SCANNING_FILES
        }
        if (fullScanRunning) {
            return flow { emit(ResourceState.ErrorState(ScanResult2.Finished)) }
        }

        // Engine must be enabled
        if (!engine.isEnabled()) {
            return flow { emit(ResourceState.ErrorState(ScanResult2.Pending)) }
        }

        // Start the scan
        val scanHash = engine.startScan(withHeuristics)
        return flow {
            // A hash of 0 is treated as a failed start.
            if (scanHash != 0L) {
                emit(ResourceState.SuccessState(scanHash))
            } else {
                emit(ResourceState.ErrorState(ScanResult2.Failed()))
            }
        }
    }

    companion object;
}
