/*
 * Builds a summary scan history entry from the repository's current threat files and publishes it,
 * or publishes a success holding null when there are no threat files. execute publishes once right
 * away and then subscribes a callback to the repository, so every later onNext rebuilds the
 * summary. Completion and errors are ignored, and dispose releases the callback.
 */
package antivirus.params

import app.cache3.CallbackUseCase
import app.result.Outcome
import app.scan.model.ScanProgress
import app.scan.model.ScanType
import app.scanning.ScanHistory
import notification.viewmodel.NotificationViewModel
import java.util.Date
import java.util.Locale

class ScanHistoryLoader(private val repository: NotificationViewModel) : CallbackUseCase<Unit, ScanHistory.ScanHistoryEntry?>() {

    /**
     * onNext ignores the value it receives and reads the repository's threat files again through
     * updateSummary.
     */
    private val historyCallback = object : gp0.a_2<Outcome<*>>() {
        override fun onComplete() =
            Unit

        override fun onError(e: Throwable) =
            Unit

        override fun onNext(t: Outcome<*>) {
            updateSummary()
        }
    }

    override fun dispose() {
        historyCallback.dispose()
    }

    override fun execute(parameter: Unit) {
        updateSummary()
        repository.subscribe(historyCallback)
    }

    private fun updateSummary() {
        val threats = repository.threatFiles()
        if (threats.isNotEmpty()) {
            val count = threats.size
            // Detected files are split by path: those not ending in .apk count as directly
            // installed and those ending in .apk as discovered. Locale.ROOT lower-casing makes
            // .APK match as well. Example: detected a.apk and b.so give 1 each.
            val directlyInstalled = threats.count { file ->
                file.isDetected && file.absolutePath.toLowerCase(Locale.ROOT).endsWith(".apk").not()
            }
            val discovered = threats.count { file ->
                file.isDetected && file.absolutePath.toLowerCase(Locale.ROOT).endsWith(".apk")
            }
            // isPua splits the detected files again, so infections plus PUAs equals
            // directlyInstalled plus discovered. Undetected files are counted only in count.
            val infectionCount = threats.count { file ->
                file.isDetected && !file.isPua
            }
            val puaCount = threats.count { file ->
                file.isDetected && file.isPua
            }

            val scanHistoryEntry = ScanHistory.ScanHistoryEntry(
                -1L,
                ScanType.NONE,
                count,
                directlyInstalled,
                null,
                discovered,
                progress = ScanProgress.IDLE,
                startDate = Date(),
                endDate = Date(0L),
                threats = threats,
                infectionCount = infectionCount,
                puaCount = puaCount,
                deletedFiles = emptyList(),
                isScheduled = false
            )

            result.value = Outcome.Success(scanHistoryEntry)
        } else {
            result.value = Outcome.Success(null)
        }
    }

    companion object
}
