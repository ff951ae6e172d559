/*
 * Supplies a stream of device scan states in which each relevant app event triggers a fresh
 * combination of stored scan history with the current threat list through WeldeDorCombiner.
 * History is read from the event store through DispatchCallable kind 0 and parseReport, and
 * threats come from the app info provider mapped by ThreatListMapper.
 */
package weldedor

import android.content.Context
import android.database.Cursor
import app.analytics8.Func1Adapter
import app.devicescan.DeviceScanState
import app.devicescan.ScanHistory
import app.scan3.ScanStateProvider
import app.security.event.AppEvent
import app.security.event.AppEventType
import app.security.event.ScanOptionsProvider
import app.security.event.ScanThreadMonitor
import app.telemetry2.Event2
import app.threats.AppInfoProvider
import app.time.RelativeTimeFormatter
import com.peltara.appssecurity.security.SecurityScanner
import com.peltara.plugin.security.events.EventStore
import dailycheckin.MultiFunctionAdapter
import org.json.JSONException
import rx.Observable

class WeldeDorRepository(
    val securityService: ScanThreadMonitor,
    val securitySettingsStore: ScanOptionsProvider,
    context: Context,

    val notificationEventObservable: Observable<AppEvent>,
    val eventStore: EventStore,
    val ixveTecRetriever: AppInfoProvider,
    val securityState: ScanStateProvider,
    val timeBetweenDatesFormatter: RelativeTimeFormatter
) : EventSource {
    override fun observe(): Observable<DeviceScanState> {
        // share lets the downstream operators use one subscription to the notification events.
        val events = notificationEventObservable.share()
        // A START event is built here and passed to P together with the shared events, and START
        // passes the filter below.
        val startEventBuilder = AppEvent.newBuilder()
        startEventBuilder.type(AppEventType.START)

        val eventsWithStart = events.P(startEventBuilder.build())

        val relevantEvents = eventsWithStart.x { event ->
            event.type == AppEventType.START ||
                    event.type == AppEventType.FINISHED ||
                    event.type == AppEventType.APP_REMOVED ||
                    event.type == AppEventType.APP_FINISHED
        }

        return relevantEvents.W { event ->
            val scanHistory = Observable.fromCallable(DispatchCallable(this, 0)).onErrorReturn(ErrorIgnorer)

            val apps = ixveTecRetriever.observeApps(false)

            val threats = apps.z(Func1Adapter(16, ThreatListMapper(this)))

            val combiner = WeldeDorCombiner(this, event)
            // combineLatest emits a new state whenever history or threats emits, once both have
            // emitted at least once.
            Observable.combineLatest(scanHistory, threats, MultiFunctionAdapter(combiner, 2))
        }
    }

    fun parseReport(cursor: Cursor): ScanHistory? {
        return try {
            val storedEvent = Event2(cursor)
            val data = storedEvent.data
            // A row whose data has num_threats_detected 3 and num_apps_scanned 120 becomes a
            // report with 3 unsafe items and 120 total apps, while a missing key throws
            // JSONException and the row yields null.
            val threatsDetected = data.getInt("num_threats_detected")
            val appsScanned = data.getInt("num_apps_scanned")

            val lastScanTime = timeBetweenDatesFormatter.betweenNowAndDate(storedEvent.timestamp)
            // The fixed count comes from the live scanner statistics, not from the stored row, so
            // reports built at the same moment share it.
            val fixedApps = SecurityScanner.getInstance().scanStats.fixedAppCount
            ScanHistory(lastScanTime, threatsDetected, appsScanned, fixedApps)
        } catch (e: JSONException) {
            null
        }
    }
}
