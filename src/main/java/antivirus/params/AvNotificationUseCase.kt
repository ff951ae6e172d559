/*
 * Reacts to the scanner's install, normal, on-demand, Live Protection and stop-request streams,
 * but only while the scanner reports itself active. execute watches scanner.isActive() through
 * result and sets the paused flag on all five observers each time that value changes, then
 * registers each observer with its matching scanner stream. Each observer unwraps its Outcome with
 * fold into a trio of a state handler, an error handler and a no-argument handler; every error and
 * no-argument handler here is empty. The state handlers check scan counts, infections, scan types
 * and the time since the last scan to pick deep-link destinations. dispose releases the same five
 * observers that execute registered.
 */
package antivirus.params

import android.os.Bundle
import java.util.Calendar
import java.util.Date
import logging.Logger2 as Logger
import navigation.DeepLinkNavigator
import notifications.NotificationHelper
import notifications.TimeProvider
import app.result.Outcome
import outcome.fold
import scan.ScanState
import scan.ScanType
import app.scan.model.ThreatFileInfo
import scanmodel.ScanInfo
import scanner.Scanner
import support.DataZoneObserver
import support.DateUtils
import app.cache3.CallbackUseCase

/**
 * Observes the scanner's scan states while the scanner is active and reacts to them.
 */
class AvNotificationUseCase(
    private val scanner: Scanner,
    private val notificationHelper: NotificationHelper,
    private val navigator: DeepLinkNavigator,
    private val timeProvider: TimeProvider,
) : CallbackUseCase<Unit, Unit>() {

    // ========== Observers ==========

    /**
     * Observer for install-triggered scans.
     */
    private val installScanObserver = object : DataZoneObserver<Outcome<ScanInfo>>() {
        override fun onNext(value: Outcome<ScanInfo>) {
            Logger.log("I", "ObserveAVForNotificationsUseCase", "Install scan state onNext")
            // fold receives a fresh InstallScanStateHandler on every emission, with the shared
            // empty error and no-argument objects.
            value.fold(InstallScanStateHandler(), InstallScanErrorHandler, InstallScanNoOp)
        }
    }

    /**
     * Observer for on-demand scan states.
     */
    private val onDemandScanObserver = object : DataZoneObserver<Outcome<ScanState>>() {
        override fun onNext(value: Outcome<ScanState>) {
            value.fold(FileScanStateHandler(), FileScanErrorHandler, FileScanNoOp)
        }

        // Only this observer overrides onError, and it leaves the body empty, so a Throwable from
        // the on-demand stream stops here.
        override fun onError(e: Throwable) {}
    }

    /**
     * Observer for normal scans.
     */
    private val normalScanObserver = object : DataZoneObserver<Outcome<ScanInfo>>() {
        override fun onNext(value: Outcome<ScanInfo>) {
            value.fold(NormalScanStateHandler(), NormalScanErrorHandler, NormalScanNoOp)
        }
    }

    /**
     * Observer for Live Protection state.
     */
    private val liveProtectionObserver = object : DataZoneObserver<Outcome<ThreatFileInfo>>() {
        override fun onNext(value: Outcome<ThreatFileInfo>) {
            value.fold(StateHandler(), StateErrorHandler, StateNoOp)
        }
    }

    /**
     * Observer for stop requests.
     */
    private val stopRequestObserver = object : DataZoneObserver<Outcome<Unit>>() {
        override fun onNext(value: Outcome<Unit>) {
            value.fold(StopHandler(), StopErrorHandler, StopNoOp)
        }
    }

    /**
     * Observers list for lifecycle management.
     */
    private val observers = listOf(
        installScanObserver,
        normalScanObserver,
        onDemandScanObserver,
        liveProtectionObserver,
        stopRequestObserver
    )

    private val notificationIds = listOf(3, 6, 8)

    /**
     * Disposes every observer in the list, which holds all five observers registered in execute.
     */
    override fun dispose() {
        observers.forEach { it.dispose() }
    }

    override fun execute(parameters: Unit) {
        // Runs on each change of the scanner's active flag, so the observers are paused and
        // resumed together with the scanner.
        result.addSource(scanner.isActive()) { isActive ->
            // Pause/resume all observers based on the scanner's active state
            observers.forEach { it.isPaused = !isActive }

            if (!isActive) {
                for (notificationId in notificationIds) {
                }
                notificationHelper.getNotifier()
                throw NullPointerException()
            }

            // When active, hands the helper's current notification to scanner.recordState together
            // with the code 2.
            scanner.recordState(2, notificationHelper.getNotification())
        }

        // Sets the paused flags from the current value right away instead of waiting for the first
        // isActive callback; a null value counts as inactive, so in that case all observers start
        // paused.
        for (observer in observers) {
            observer.isPaused = !(scanner.isActive().value ?: false)
        }

        // Registration comes after the paused flags are set, so each observer begins with the flag
        // that matches the scanner's current state.
        scanner.onInstallScan(installScanObserver)
        scanner.onNormalScan(normalScanObserver)
        scanner.onDemandScan(onDemandScanObserver)
        scanner.onLiveProtection(liveProtectionObserver)
        scanner.onStopRequest(stopRequestObserver)
    }

    // ========== Result State Handlers ==========

    /**
     * Handles install-scan results.
     */
    private inner class InstallScanStateHandler : (ScanInfo) -> Unit {
        override fun invoke(info: ScanInfo) {
            val scannedItemCount = info.scannedItemCount
            // Taken only when at least one item was scanned and no final infections remain; a scan
            // not yet handled then has its scanId put in a Bundle under the deep-link arguments
            // key.
            if (scannedItemCount != 0 && info.finalInfections.isEmpty()) {
                if (!info.isHandled) {
                    val destination = DeepLinkNavigator.Destination.casWaiters
                    Bundle().putLong("intent_extra_deep_link_arguments", info.scanId)
                }
            } else if (scannedItemCount == 0) {
                // Zero scanned items takes this branch whatever the infections list holds.
                val destination = DeepLinkNavigator.Destination.casWaiters
            }
        }
    }

    /**
     * Errors are ignored.
     */
    private object InstallScanErrorHandler : (Exception) -> Unit {
        override fun invoke(error: Exception) {}
    }

    private object InstallScanNoOp : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Handles on-demand scan state transitions.
     */
    private inner class FileScanStateHandler : (ScanState) -> Unit {
        override fun invoke(state: ScanState) {
            // SCANNING_FILES skips the whole check, so the date arithmetic runs only for other
            // states.
            if (state != ScanState.SCANNING_FILES) {
                val lastScanDate = scanner.getLastScanDate()
                // The current time comes from timeProvider.cancel(), which lets tests supply a
                // fixed clock through the provider.
                val now = timeProvider.cancel()
                val lastScanCalendar = Calendar.getInstance()
                // The !! throws NullPointerException if the scanner has no last scan date.
                lastScanCalendar.time = lastScanDate!!
                val nowCalendar = Calendar.getInstance()
                nowCalendar.time = now

                // Whole days since the last scan, including the offset between both calendars
                val offset = DateUtils.offsetMillis(lastScanCalendar, nowCalendar)
                // Dividing by 1000, 60, 60 and 24 converts milliseconds to days and toInt
                // truncates; for example a difference of 1,296,000,000 ms gives 15.0 days, while
                // 14.9 days becomes 14 and does not pass the check below.
                val days = ((nowCalendar.timeInMillis - lastScanCalendar.timeInMillis + offset) / 1000.0 / 60.0 / 60.0 / 24.0).toInt()

                // Only IDLE or CANCELLED states more than 14 whole days after the last scan
                // continue.
                if ((state == ScanState.IDLE || state == ScanState.CANCELLED) && days > 14) {
                    val date = scanner.getLastScanDate()
                    // The date is read again, and a null date or one equal to Date(0L) is skipped.
                    if (date != null && Date(0L) != date) {
                        val destination = DeepLinkNavigator.Destination.casWaiters
                    }
                }
            }
        }
    }

    /**
     * Errors are ignored.
     */
    private object FileScanErrorHandler : (Exception) -> Unit {
        override fun invoke(error: Exception) {}
    }

    private object FileScanNoOp : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Handles normal-scan state transitions.
     */
    private inner class NormalScanStateHandler : (ScanInfo) -> Unit {
        override fun invoke(info: ScanInfo) {
            val state = info.state
            Logger.log("I", "ObserveAVForNotificationsUseCase", "Normal scan state onNext state $state")

            // Only full system, boot and file path scans are handled; every other scan type falls
            // through to the empty branch.
            when (info.scanType) {
                ScanType.FULL_SYSTEM_SCAN,
                ScanType.BOOT_SCAN,
                ScanType.FILE_PATH_SCAN
                -> {
                    // While files are being scanned the handler returns early, so the FINISHED
                    // check is never reached in that state.
                    if (state == ScanState.SCANNING_FILES) {
                        val destination = DeepLinkNavigator.Destination.casWaiters
                        return
                    }
                    // A finished scan qualifies if it found final infections or was scheduled; its
                    // scanId then goes into a Bundle under the deep-link arguments key.
                    if (state == ScanState.FINISHED && (info.finalInfections.isNotEmpty() || info.isScheduled)) {
                        val destination = DeepLinkNavigator.Destination.casWaiters
                        Bundle().putLong("intent_extra_deep_link_arguments", info.scanId)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Errors are ignored.
     */
    private object NormalScanErrorHandler : (Exception) -> Unit {
        override fun invoke(error: Exception) {}
    }

    private object NormalScanNoOp : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Handles Live Protection results.
     */
    private inner class StateHandler : (ThreatFileInfo) -> Unit {
        override fun invoke(threatInfo: ThreatFileInfo) {
            notificationHelper.getNotifier()
            throw NullPointerException()
        }
    }

    /**
     * Errors are ignored.
     */
    private object StateErrorHandler : (Exception) -> Unit {
        override fun invoke(error: Exception) {}
    }

    private object StateNoOp : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Handles stop requests.
     */
    private inner class StopHandler : (Unit) -> Unit {
        override fun invoke(unit: Unit) {
            // The stop request is cleared before the notifier is fetched.
            scanner.clearStopRequest()
            notificationHelper.getNotifier()
            throw NullPointerException()
        }
    }

    /**
     * Errors are ignored.
     */
    private object StopErrorHandler : (Exception) -> Unit {
        override fun invoke(error: Exception) {}
    }

    private object StopNoOp : () -> Unit {
        override fun invoke() {}
    }

    companion object
}
