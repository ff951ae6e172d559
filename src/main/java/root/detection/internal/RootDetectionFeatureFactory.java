package root.detection.internal;

import app.di.providers.SchedulerProvider;
import app.ota.OtaEvent;
import app.ralvalio.RootDetectionManager;
import com.peltara.rootdetectionfeature.internal.ManifestRootDetectionTaskExecutor;
import app.info.InstanceFactory;
import features.FeatureGroup;
import root.detection.RootDetectionState;
import rx.Observable;
import rx.Scheduler;
import settings.RootDetectionStateProvider;
import subjects.AuthDataSubject;
import util.provider.InstanceProvider;

/**
 * Builds a new RootDetectionFeature on every get() call, pulling one value from each of fourteen
 * providers at that moment. Values are passed positionally, so the naming shifts.
 * schedulerAProvider feeds the feature's schedulerD field, schedulerBProvider its schedulerB,
 * schedulerCProvider its schedulerA, and schedulerDProvider its schedulerC.
 */
public final class RootDetectionFeatureFactory implements InstanceFactory {
    public final InstanceProvider<AuthDataSubject<Boolean>> enabledSubjectProvider;
    public final InstanceProvider<Observable<Boolean>> enabledObservableProvider;
    public final InstanceProvider<RootSharedPreferences> preferencesHolderProvider;
    public final InstanceProvider<RootDetectionManager> rootDetectionManagerProvider;
    public final InstanceProvider<RootDetectionState> rootStatusRepositoryProvider;
    /**
     * These four providers all yield FeatureGroup; the class comment shows which feature field
     * each one ends up in.
     */
    public final InstanceProvider<FeatureGroup> schedulerAProvider;
    public final InstanceProvider<FeatureGroup> schedulerBProvider;
    public final InstanceProvider<FeatureGroup> schedulerCProvider;
    public final InstanceProvider<FeatureGroup> schedulerDProvider;
    public final InstanceProvider<Scheduler> scheduler;
    public final InstanceProvider<Observable<OtaEvent>> statusObservableProvider;
    public final InstanceProvider<Observable<Void>> startupObservableProvider;
    public final InstanceProvider<ManifestRootDetectionTaskExecutor> taskExecutorProvider;
    public final InstanceProvider<Observable<Boolean>> remoteEnabledObservableProvider;

    /**
     * Arguments are stored one-to-one in parameter order. Only provider5 and provider7 have
     * specific provider types; the rest are raw InstanceProvider.
     */
    public RootDetectionFeatureFactory(InstanceProvider provider, InstanceProvider provider2, InstanceProvider provider3, InstanceProvider provider4, SchedulerProvider provider5, InstanceProvider provider6, RootDetectionStateProvider provider7, InstanceProvider provider8, InstanceProvider provider9, InstanceProvider provider10, InstanceProvider provider11, InstanceProvider provider12, InstanceProvider provider13, InstanceProvider provider14) {
        this.schedulerAProvider = provider;
        this.schedulerBProvider = provider2;
        this.schedulerCProvider = provider3;
        this.schedulerDProvider = provider4;
        this.scheduler = provider5;
        this.rootDetectionManagerProvider = provider6;
        this.rootStatusRepositoryProvider = provider7;
        this.preferencesHolderProvider = provider8;
        this.enabledSubjectProvider = provider9;
        this.enabledObservableProvider = provider10;
        this.taskExecutorProvider = provider11;
        this.remoteEnabledObservableProvider = provider12;
        this.startupObservableProvider = provider13;
        this.statusObservableProvider = provider14;
    }

    @Override // app.info.InstanceFactory
    public final Object get() {
        // Argument order must match RootDetectionFeature's constructor exactly: four feature
        // groups, scheduler, manager, state, preferences, enabled subject, enabled observable,
        // task executor, remote flag, startup observable and status observable. Several arguments
        // share a type, so a swap still compiles but rewires the streams.
        return new RootDetectionFeature(this.schedulerAProvider.get(), this.schedulerBProvider.get(), this.schedulerCProvider.get(), this.schedulerDProvider.get(), this.scheduler.get(), this.rootDetectionManagerProvider.get(), this.rootStatusRepositoryProvider.get(), this.preferencesHolderProvider.get(), this.enabledSubjectProvider.get(), this.enabledObservableProvider.get(), this.taskExecutorProvider.get(), this.remoteEnabledObservableProvider.get(), this.startupObservableProvider.get(), this.statusObservableProvider.get());
    }
}
