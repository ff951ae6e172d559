/*
 * Decides whether antivirus scan statistics should be shown by combining three observable sources
 * into one Boolean outcome per combined value: the repository's scan history, a provision status
 * from the stats view model and a boolean setting. createFlow starts the stats observation and
 * sets the feature flag right away, then returns a cold flow that forwards every combined value.
 */
package antivirus.params

import androidx.lifecycle.asFlow
import app.cache3.FlowUseCase
import app.error.ProvisionStatus
import app.permissions.FeatureFlag
import app.result.Outcome
import app.scan9.ComposeUtils
import app.scanning.ScanHistory
import app.util.iter.CollectionUtils2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import notification.viewmodel.NotificationViewModel
import scheduler.CoroutineContext2
import settings.flags.BooleanSettingBase

/**
 * Emits true when the latest scan has stats for the given mode, the provision status
 * is available and the flag setting is on.
 */
class AntivirusScanUseCase(
    private val repository: NotificationViewModel,
    private val stats: StateViewModel,
    private val settings: BooleanSettingBase,
    coroutineContext: CoroutineContext2
) :
    FlowUseCase<ScanStatsMode, Boolean>(coroutineContext) {
    override fun createFlow(mode: ScanStatsMode): Flow<Outcome<Boolean>> {
        // These two calls run when createFlow is called, not when the returned flow is collected,
        // so each createFlow call repeats them.
        stats.observeStatus(Unit)
        settings.setFlag(FeatureFlag.ANTIVIRUS)
        return flow {
            val realFlow =
                ComposeUtils.combine(
                    repository.status().asFlow(),
                    stats.state.asFlow(),
                    settings.state.asFlow()
                )
                { scanned: ScanHistory, isGuardScanning: Outcome<*>, statsshown: Outcome<*> ->
                    val latest = CollectionUtils2.latest(scanned.getScanHistory())
                    // An empty history gives no latest entry, which counts as zero apps and zero
                    // files, so provenStats is false in every mode.
                    val lastScanned =
                        latest?.scannedAppsCount ?: 0
                    val lastScannedFiles =
                        latest?.scannedFilesCount ?: 0

                    // Elvis binds tighter than !=, so this is true only for a Success whose status
                    // is not NOT_AVAILABLE; a non-success or null data gives false.
                    val isGuardInstalled =
                        (isGuardScanning as? Outcome.Success)?.data as ProvisionStatus?
                            ?: ProvisionStatus.NOT_AVAILABLE != ProvisionStatus.NOT_AVAILABLE

                    // Example: 0 apps and 12 files gives true for FULL_STATS and
                    // FILES_SCANNED_ONLY, but false for APPS_SCANNED_ONLY.
                    val provenStats = when (mode) {
                        ScanStatsMode.APPS_SCANNED_ONLY -> lastScanned != 0
                        ScanStatsMode.FULL_STATS -> lastScannedFiles != 0 || lastScanned != 0
                        ScanStatsMode.FILES_SCANNED_ONLY -> lastScannedFiles != 0
                    }

                    // Any non-success setting state counts as off.
                    val result = (statsshown as? Outcome.Success)?.let { it.data as Boolean } ?: false

                    (Outcome.Success(
                        provenStats
                                && isGuardInstalled && result
                    ))
                }
            realFlow.collect(this)

        }
    }

    companion object
}
