/*
 * Reads past scan events from the event store and exposes them as an Observable list of
 * scan-history rows. execute() defers the work to CallableTask with id 0, which opens the event
 * cursor and calls back into readEntry for each row. Read errors on the whole query turn into an
 * empty list. Errors on a single row drop only that row.
 */
package security.scan.history

import android.content.Context
import android.database.Cursor
import app.security.event.ScanThreadMonitor
import app.telemetry2.Event2
import app.util.DateFormatter
import com.peltara.appssecurity.security.SecurityScanner
import com.peltara.plugin.security.events.EventStore
import rx.Observable
import java.util.Date
import java.util.concurrent.Callable
import scan.history2.ScanHistory

/**
 * Repository for the scan history stored in the event store.
 */
class ScanHistoryRepository(val context: Context,
    val eventStore: EventStore,
    val securityService: ScanThreadMonitor,
    val mivaLorAppDateUtils: DateFormatter) : ScanHistorySource {
    @Suppress("UNCHECKED_CAST")
    override fun execute(): Observable<List<ScanHistory>> {
        // The cast only changes the generic type, since CallableTask is declared as returning
        // Any?. It holds because branch 0 returns a List of ScanHistory.
        return Observable.fromCallable(CallableTask(this, 0) as Callable<List<ScanHistory>>)
            .onErrorReturn(ScanErrorHandler.IGNORE)
    }

    fun readEntry(cursor: Cursor): ScanHistory? {
        return try {
            val event = Event2(cursor)
            val data = event.details
            val numThreats = data.getInt("num_threats_detected")
            // Apps without threats are the scanned count minus the threats found. For example, 10
            // scanned with 2 threats gives 8.
            val numScanned = data.getInt("num_apps_scanned") - numThreats
            val dateTitle = mivaLorAppDateUtils.formatRelativeDate(context,
                Date(event.timestamp))
            // The ignored-app count comes from the scanner's current global statistic, not from
            // this event, so every row shows the same value.
            val scanStats = SecurityScanner.getInstance().statistic
            ScanHistory(dateTitle, numThreats, numScanned, scanStats.numAppsIgnored)
        } catch (ignore: Throwable) {
            null
        }
    }

    internal class ScanErrorHandler : (Throwable) -> List<ScanHistory> {
        override fun invoke(t: Throwable): List<ScanHistory> {
            return emptyList()
        }
        companion object {
            /**
             * One shared stateless handler that swaps any error for an empty list.
             */
            internal val IGNORE = ScanErrorHandler()
        }
    }
}
