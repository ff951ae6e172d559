/*
 * Injection factory for ScanManager. It keeps one provider for each of the fifteen constructor
 * arguments. On each get it asks every provider for a value, casts it and passes all of them in
 * the constructor's order. Nothing is cached, so every get builds a new ScanManager from fresh
 * provider values.
 */
package app.scan3;

import app.analytics6.FeatureFactory;

import androidx.core.app.f_2;

import app.broadcast.InstallReceiverRegistration;

import com.peltara.plugin.security.events.EventStore;
import com.peltara.plugin.security.internal.ScanScheduler;

import app.device2.ComponentToggler;

import app.info.Factory;

import features.FeatureGroup;

import app.ota.OtaEvent;

import javax.inject.Provider;

import rx.Observable;

import app.security.event.ScanReport;
import app.security.event.ScanThreadMonitor;

public final class ScanManagerFactory implements Factory {
    public final Provider<FeatureGroup> ioSchedulerProvider;
    public final Provider<FeatureGroup> mainSchedulerProvider;
    public final Provider<ComponentToggler> clockProvider;

    public final Provider<EventStore> eventStoreProvider;

    public final Provider<FeatureGroup> workerSchedulerProvider;
    public final Provider<ScanScheduler> schedulerProvider;
    public final Provider<InstallReceiverRegistration> scanReporterProvider;
    public final Provider<Observable<ScanReport>> jalreRaProvider;
    public final Provider<Observable<Long>> intervalTicksProvider;

    public final Provider<Observable<OtaEvent>> scanResultsProvider;
    public final Provider<ScanThreadMonitor> scanJobProvider;
    public final Provider<ScanStateProvider> scanStateProviderProvider;
    public final Provider<Observable<Long>> delayedTicksProvider;
    public final Provider<Observable<Void>> wakeSignalsProvider;
    public final Provider<Observable<Long>> periodicTicksProvider;

    /**
     * scanJobProvider arrives typed as f_2 and clockProvider as FeatureFactory, yet both are
     * stored in Provider fields, so those two types must be Provider subtypes for this to compile.
     * The last argument, named provider, fills eventStoreProvider.
     */
    public ScanManagerFactory(Provider iOSchedulerProvider, Provider mainSchedulerProvider, Provider schedulerProvider, Provider jalreRaProvider, f_2 scanJobProvider, Provider scanStateProviderProvider, FeatureFactory clockProvider, Provider intervalTicksProvider, Provider delayedTicksProvider, Provider wakeSignalsProvider, Provider workerSchedulerProvider, Provider scanReporterProvider, Provider periodicTicksProvider, Provider scanResultsProvider, Provider provider) {
        this.ioSchedulerProvider = iOSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.schedulerProvider = schedulerProvider;
        this.jalreRaProvider = jalreRaProvider;
        this.scanJobProvider = scanJobProvider;
        this.scanStateProviderProvider = scanStateProviderProvider;
        this.clockProvider = clockProvider;
        this.intervalTicksProvider = intervalTicksProvider;
        this.delayedTicksProvider = delayedTicksProvider;
        this.wakeSignalsProvider = wakeSignalsProvider;
        this.workerSchedulerProvider = workerSchedulerProvider;
        this.scanReporterProvider = scanReporterProvider;
        this.periodicTicksProvider = periodicTicksProvider;
        this.scanResultsProvider = scanResultsProvider;
        this.eventStoreProvider = provider;
    }

    @Override
    public final Object get() {
        // The order must match ScanManager's constructor: scheduler third, clock seventh, the
        // three tick and signal streams eighth to tenth, eventStore last. Raw providers passed to
        // the constructor are only type-checked by these casts, so a wrongly typed one fails here
        // with ClassCastException.
        return new ScanManager((FeatureGroup) this.ioSchedulerProvider.get(), (FeatureGroup) this.mainSchedulerProvider.get(), (ScanScheduler) this.schedulerProvider.get(), (Observable) this.jalreRaProvider.get(), (ScanThreadMonitor) this.scanJobProvider.get(), (ScanStateProvider) this.scanStateProviderProvider.get(), (ComponentToggler) this.clockProvider.get(), (Observable) this.intervalTicksProvider.get(), (Observable) this.delayedTicksProvider.get(), (Observable) this.wakeSignalsProvider.get(), (FeatureGroup) this.workerSchedulerProvider.get(), (InstallReceiverRegistration) this.scanReporterProvider.get(), (Observable) this.periodicTicksProvider.get(), (Observable) this.scanResultsProvider.get(), (EventStore) this.eventStoreProvider.get());
    }
}
