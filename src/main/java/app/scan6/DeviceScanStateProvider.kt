/*
 * Turns scan notification events, the scan history and the observed app lists into device scan
 * states. getJalreRa rebuilds the state for each scan start, finish or app removal event and
 * pushes a header state into a shared subject, which observeStates hands out. getScanStates works
 * separately on progress events and pairs each one with the current app list. The subject does not
 * replay, so subscribe to observeStates before getJalreRa's chain to see every header, including
 * the first one.
 */
package app.scan6

import android.content.Context
import app.scan3.ScanStateProvider
import app.threats.AppInfoProvider
import app.ui.state.HeaderState
import app.ui.state.ItemType
import app.util.DateFormatter
import com.att.mobilesecurity.R
import app.security.event.NotificationEvent
import app.security.event.ScanThreadMonitor
import rx.subjects.PublishSubject
import rx.Observable
import scan.history2.ScanHistory
import security.scan.history.ScanHistorySource
import security.scan.ScanManager
import java.util.Date

/**
 * Provides the device scan state, the scan progress and the state of the feature section header.
 */
class DeviceScanStateProvider(
    private val context: Context,
    notificationEventObservable: Observable<NotificationEvent>,
    private val securityState: ScanStateProvider,
    private val securityService: ScanThreadMonitor,
    val ixveTecRetriever: AppInfoProvider,
    private val getScanHistoryUseCase : ScanHistorySource,
    private val mivaLorAppDateUtils: DateFormatter
) : JalreRaSource{
    private val notificationEvents: Observable<NotificationEvent> = notificationEventObservable

    /**
     * Receives one header state for each state emitted by getJalreRa and is exposed through
     * observeStates.
     */
    private val featureSectionHeaderStateModelPublishSubject: PublishSubject<HeaderState> = PublishSubject.create()

    /**
     * Returns an observable that emits the device scan state whenever a scan starts or finishes
     * or an app is removed, and publishes the matching section header state.
     */
    override fun getJalreRa(): Observable<DeviceScanState> {
        // The synthetic START event passes shouldHandleNotificationEvent, so one state is built as
        // soon as the chain is subscribed, before any real event arrives.
        return notificationEvents
            .share().startWith(NotificationEvent.newBuilder().setType(NotificationEvent.AppEventType.START).build())
            .filter(::shouldHandleNotificationEvent)
            .switchMap { event ->
                        val scanHistoryTimes = getScanHistoryUseCase.execute()
                        val item = ixveTecRetriever.observeApps(false)
                        val map = item.z(ScanResultsFlatMapper(this))
                        // switchMap drops the combination for the previous event once a newer
                        // event passes the filter. combineLatest emits only after both the history
                        // and the mapped app results have produced a value.
                        Observable.combineLatest(scanHistoryTimes, map, ScanStateCombiner(this, event))
                    }
            .t { scanEvent ->
                val threatCount = scanEvent?.deviceScanThreat?.threatCount ?: 0
                var desc = ""
                val running = scanEvent.deviceScanProgressState.isScanRunning

                // Threats win over the running flag: with threatCount 2 and a scan running, the
                // alert header is chosen. A missing ThreatSummary counts as 0, which leaves the
                // choice to the running flag.
                val header = if (threatCount > 0) {
                    // threatCount is passed twice: first to pick the plural form, then as the
                    // format argument, so a count of 3 selects the plural form and fills in 3.
                    desc = context.getResources().getQuantityString(R.plurals.my_device_device_scan_header_unsafe, threatCount, threatCount)
                    HeaderState.AlertState(
                        R.color.feature_section_header_status_text_red,
                        R.drawable.ic_feature_category_alert,
                        desc,
                        0
                    )
                }
                else if (running) {
                    HeaderState.SafeState( R.string.my_device_device_scan_header_scanning)
                } else {
                    HeaderState.SafeState( R.string.my_device_device_scan_header_safe)
                }

               // A header emitted while nobody observes the subject is lost.
               featureSectionHeaderStateModelPublishSubject.onNext(header)
        }
    }

    /**
     * PROGRESS events and any other types are dropped here; progress is handled only by
     * getScanStates.
     */
    private fun shouldHandleNotificationEvent(event: NotificationEvent): Boolean =
        event.type == NotificationEvent.AppEventType.START || event.type == NotificationEvent.AppEventType.FINISHED
                || event.type == NotificationEvent.AppEventType.APP_REMOVED || event.type == NotificationEvent.AppEventType.APP_FINISHED

    override fun getScanStates(): Observable<DeviceScanProgressState> {
        val event = notificationEvents.filter { event ->
            event.type == NotificationEvent.AppEventType.PROGRESS
        }
        val storyItemsObservable = ixveTecRetriever.observeApps(false)
        // Nothing is emitted until one PROGRESS event and one app list have arrived. After that, a
        // new value from either source rebuilds the state, always with isScanRunning true and
        // isScanFinish false.
        return Observable.combineLatest(
            event,
            storyItemsObservable,
            { event2: NotificationEvent, apps: List<*> ->
                val status = securityService.scanStats
                val lastScanVal = mivaLorAppDateUtils.formatRelativeDate(context, Date(ScanManager.instance.lastScanTime))
                val findings = apps.size
                // At progress 100 the history carries scanStats.total; at any other value, such as
                // 40, it carries the current scan state's threshold.
                val scanState: DeviceScanProgressState = DeviceScanProgressState(
                    event2.progress,
                    true,
                    ScanHistory(lastScanVal, findings, if (event2.progress == 100) securityService.scanStats.total else securityState.currentScanState().threshold, status.removedCount),
                    false
                )
                // distinctUntilChanged compares states with equals, so a state equal to the
                // previous one is not emitted again.
                scanState
            }
        )
            .distinctUntilChanged()
    }

    override fun observeStates(): Observable<HeaderState> =
        featureSectionHeaderStateModelPublishSubject

    override fun getState(): rx.internal.util.ScalarSynchronousObservable<ItemType> {
        return rx.internal.util.ScalarSynchronousObservable.create( ItemType.INFO)
    }

}
