package app.rx.dispatch

import android.content.Context
import android.content.pm.PackageManager
import app.scan.model.ThreatFileInfo
import app.scanning.ScanHistory
import app.util.DateFormatter
import com.att.mobilesecurity.R
import notification.viewmodel.NotificationViewModel
import rx.Observable
import java.io.File

/**
 * The device's scan history as the scan history screen shows it: one row for each scan that the
 * antivirus manager keeps, newest first, with its date, the threats it found (the apps, by their
 * label and icon, or the file's name) and how much it scanned.
 */
class ScanHistoryInteractor(
    private val context: Context,
    private val antivirusManager: NotificationViewModel,
    private val dateFormatter: DateFormatter,
) {
    private val iconCache = HashMap<String, ScannedApp>()

    fun observeScanHistory(): Observable<List<ScanHistoryUiItem>> =
        Observable.fromCallable { antivirusManager.scanHistory.scanHistory.sortedByDescending { it.date }.map(::toUiItem) }

    /** Drops the app labels and icons that were looked up for the rows. */
    fun release() = synchronized(iconCache) { iconCache.clear() }

    private fun toUiItem(entry: ScanHistory.ScanHistoryEntry): ScanHistoryUiItem {
        val resources = context.resources
        val header = resources.getQuantityString(R.plurals.scan_history_threats_found, entry.infectionCount, entry.infectionCount)
        val footer = resources.getQuantityString(R.plurals.scan_history_items_scanned,
            entry.scannedAppsCount + entry.scannedFilesCount, entry.scannedAppsCount + entry.scannedFilesCount)
        return ScanHistoryUiItem(dateFormatter.formatRelativeDate(context, entry.date), header, entry.infections.map(::scannedApp), footer)
    }

    private fun scannedApp(threat: ThreatFileInfo): ScannedApp = synchronized(iconCache) {
        iconCache.getOrPut(threat.absolutePath) {
            val packageManager = context.packageManager
            try {
                val info = packageManager.getApplicationInfo(threat.packageName ?: "", 0)
                ScannedApp(packageManager.getApplicationIcon(info), packageManager.getApplicationLabel(info).toString())
            } catch (e: PackageManager.NameNotFoundException) {
                ScannedApp(null, File(threat.absolutePath).name)
            }
        }
    }
}
