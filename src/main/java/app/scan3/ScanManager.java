/*
 * Holds the scan manager's collaborators: schedulers, the scan scheduler, scan state and thread
 * monitoring, several tick and signal streams, OTA results and the event store. All of them are
 * final and set in the constructor, so the started flag is the only state that can change
 * afterwards. ScanTriggerFunction reads scanResults, scanJob and scanStateProvider from an
 * instance to decide whether a scan should follow an OTA event.
 */
package app.scan3;

import app.broadcast.InstallReceiverRegistration;

import com.peltara.plugin.security.events.EventStore;
import com.peltara.plugin.security.internal.ScanScheduler;
import com.peltara.shaded.slf4j.Logger;

import app.device2.ComponentToggler;

import features.FeatureGroup;

import java.util.concurrent.TimeUnit;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.ota.OtaEvent;

import rx.Observable;

import app.security.event.ScanReport;
import app.security.event.ScanThreadMonitor;

public final class ScanManager {
    /**
     * One hour converted to milliseconds, which is 3,600,000.
     */
    public static final long SCAN_INTERVAL_MS = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.HOURS);
    public static final Logger LOG;

    public final FeatureGroup ioScheduler;
    public final FeatureGroup mainScheduler;
    public final ComponentToggler clock;

    public final EventStore eventStore;

    public final FeatureGroup workerScheduler;
    public final InstallReceiverRegistration scanReporter;

    public final Observable<ScanReport> jalreRa;
    public final Observable<Long> intervalTicks;

    public final ScanScheduler scheduler;
    /**
     * Starts false and is the only non-final field.
     */
    public boolean started = false;
    public final ScanThreadMonitor scanJob;
    public final Observable<OtaEvent> scanResults;
    public final ScanStateProvider scanStateProvider;
    public final Observable<Long> delayedTicks;
    public final Observable<Void> wakeSignals;
    public final Observable<Long> periodicTicks;

    static {
        int initState = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(ScanManager.class.getName());
    }

    /**
     * Parameter names do not match the fields they fill; the assignments decide. For example
     * scanPreferences becomes clock, lifecycleProvider becomes workerScheduler and
     * lifecycleManager becomes scanReporter.
     */
    public ScanManager(FeatureGroup iOSchedulerProvider, FeatureGroup mainSchedulerProvider, ScanScheduler schedulerProvider, Observable<ScanReport> jalreRaProvider, ScanThreadMonitor scanJobProvider, ScanStateProvider scanStateProviderProvider, ComponentToggler scanPreferences, Observable<Long> observable, Observable<Long> observable2, Observable<Void> observable3, FeatureGroup lifecycleProvider, InstallReceiverRegistration lifecycleManager, Observable<Long> observable4, Observable<OtaEvent> observable5, EventStore eventStore) {
        this.ioScheduler = iOSchedulerProvider;
        this.mainScheduler = mainSchedulerProvider;
        this.scheduler = schedulerProvider;
        this.jalreRa = jalreRaProvider;
        this.scanJob = scanJobProvider;
        this.scanStateProvider = scanStateProviderProvider;
        this.clock = scanPreferences;
        this.intervalTicks = observable;
        this.delayedTicks = observable2;
        this.wakeSignals = observable3;
        this.workerScheduler = lifecycleProvider;
        this.scanReporter = lifecycleManager;
        this.periodicTicks = observable4;
        this.scanResults = observable5;
        this.eventStore = eventStore;
    }
}
