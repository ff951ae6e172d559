package antivirus.params

import app.cache3.CallbackUseCase
import app.result.Outcome
import app.result.fold
import app.scan.model.ScanProgress
import app.scanning.ScanningStateData
import io.reactivex.rxjava3.observers.DisposableObserver
import notification.viewmodel.NotificationViewModel

/**
 * Reports antivirus scan progress.
 *
 * Subscribes to both scanning state events and progress updates,
 * combining them into [ScanStatusInfo] results.
 */
class ScanProgressController(
    private val eventBus: NotificationViewModel
) : CallbackUseCase<Unit, ScanStatusInfo, Exception>() {

    /**
     * Cached between emissions, because each observer updates only its own part but republishes
     * all four values together.
     */
    private var scannedItems: Int = 0
    private var totalItems: Int = 0
    private var progress: Float = 0f
    private var scanState: ScanProgress = ScanProgress.IDLE

    private val stateObserver = object : DisposableObserver<Outcome<ScanProgress>>() {
        // Stream errors and completion produce no result. Failures reach the result only as
        // Outcome.Failure values.
        override fun onComplete() {}

        override fun onError(error: Throwable) {}

        override fun onNext(outcome: Outcome<ScanProgress>) {
            outcome.fold(
                onSuccess = { status ->
                    when (status) {
                        // An error status is reported as a failure and leaves scanState and the
                        // counters unchanged.
                        ScanProgress.ERROR -> {
                            result.setValue(Outcome.Failure(Exception("Scanning error")))
                        }

                        else -> {
                            scanState = status
                            // Emitted before the reset below, so the FINISHED or CANCELLED result
                            // still carries the final counts.
                            result.setValue(
                                Outcome.Success(
                                    ScanStatusInfo(
                                        scannedItems = scannedItems,
                                        totalItems = totalItems,
                                        progress = progress,
                                        scanState = status
                                    )
                                )
                            )
                            // A finished or cancelled scan resets the counters for the next run
                            if (scanState == ScanProgress.FINISHED ||
                                scanState == ScanProgress.CANCELLED
                            ) {
                                scannedItems = 0
                                totalItems = 0
                                progress = 0f
                            }
                        }
                    }
                },
                onFailure = { ex ->
                    result.setValue(Outcome.Failure(ex))
                },
                onValue = {}
            )
        }
    }

    private val progressObserver = object : DisposableObserver<Outcome<ScanningStateData>>() {
        override fun onComplete() {}

        override fun onError(error: Throwable) {}

        override fun onNext(outcome: Outcome<ScanningStateData>) {
            outcome.fold(
                onSuccess = { data ->
                    scannedItems = data.scannedFilesCount
                    totalItems = data.scannedAppsCount
                    if (data.totalFileCount > 0) {
                        // Progress is only taken when the total is positive. An update with a zero
                        // total keeps the previous percentage.
                        progress = data.progressPercentage
                    }
                    if (data.scanState == ScanProgress.CANCELLED ||
                        data.scanState == ScanProgress.FINISHED
                    ) {
                        // Overrides the percentage set above, so a finished or cancelled update
                        // always reports 0 progress.
                        progress = 0f
                    }
                    if (data.scanState != ScanProgress.ERROR) {
                        // An ERROR update still caches the counters but emits nothing. The
                        // reported scanState comes from the state stream, not from this update.
                        result.setValue(
                            Outcome.Success(
                                ScanStatusInfo(
                                    scannedItems = scannedItems,
                                    totalItems = totalItems,
                                    progress = progress,
                                    scanState = scanState
                                )
                            )
                        )
                    }
                },
                onFailure = { ex ->
                    result.setValue(Outcome.Failure(ex))
                },
                onValue = {}
            )
        }
    }

    override fun onStart(params: Unit) {
        eventBus.subscribeScanState(stateObserver)
        eventBus.subscribeScanProgress(progressObserver)
    }

    override fun disposeObservers() {
        // Releases both subscriptions together, matching the pair made in onStart.
        stateObserver.dispose()
        progressObserver.dispose()
    }
}
