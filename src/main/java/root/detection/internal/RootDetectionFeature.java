package root.detection.internal;

import android.content.SharedPreferences;

import app.account2.BooleanCombiner;
import app.animation.ComposeHelpers;
import app.callbacks4.CombinerFunction;
import app.di.providers.MultiFunction;
import app.di.providers.ObjectFunction;
import app.init2.Callback;
import app.ota.OtaEvent;
import app.ralvalio.RootDetectionManager;
import app.ralvalio.RootDetectionStatus;
import app.ralvalio.StatusListener;
import app.state.ScanCombiner;
import app.state.ValueMapper;
import app.vpn.CallbackDispatcher;
import com.peltara.rootdetectionfeature.internal.ManifestRootDetectionTaskExecutor;
import com.peltara.shaded.slf4j.Logger;
import features.FeatureGroup;
import com.peltara.shaded.slf4j.LoggerFactory;
import root.detection.RootDetectionFeatureInfo;
import root.detection.RootDetectionMode;
import root.detection.RootDetectionState;
import rx.Observable;
import rx.Scheduler;
import subjects.AuthDataSubject;
import app.reactive.ValueSubject;

import java.util.Date;

/**
 * Wires root detection to reactive inputs. execute() derives one distinct on/off stream from a
 * feature group, a stream derived from a second group and the stored enabled setting. It then fans
 * that stream out, alone or combined with other groups, the remote flag or status events, to
 * subscribers that start and stop manager subsystems, schedule the manifest task and publish
 * detection records. As a StatusListener it forwards aggregate security into enabledSubject and
 * may show a warning. Each subscriber is a small action object whose actionId picks its behaviour,
 * and every pipeline runs on the injected scheduler.
 */
public final class RootDetectionFeature implements Callback, StatusListener {
    /**
     * Static, so every instance and every getDetectionStatus caller share one latest detection
     * record. It starts empty.
     */
    public static final ValueSubject<RootDetectionFeatureInfo> detectionStatusSubject = ValueSubject.create(null, false);
    public final Observable<Boolean> enabledObservable;
    public final AuthDataSubject<Boolean> enabledSubject;
    public final Logger logger;
    public final Scheduler scheduler;
    public final RootSharedPreferences preferencesHolder;
    public final RootDetectionManager rootDetectionManager;
    public final RootDetectionState rootStatusRepository;
    public final FeatureGroup schedulerA;
    public final FeatureGroup schedulerB;
    public final FeatureGroup schedulerC;
    public final FeatureGroup schedulerD;
    public final Observable<OtaEvent> statusObservable;
    public final Observable<Void> startupObservable;
    public final ManifestRootDetectionTaskExecutor taskExecutor;
    public final Observable<Boolean> remoteEnabledObservable;

    public RootDetectionFeature(FeatureGroup schedulerD, FeatureGroup featureGroup2, FeatureGroup featureGroup3, FeatureGroup featureGroup4, Scheduler scheduler, RootDetectionManager rootDetectionManager, RootDetectionState rootStatusRepository, RootSharedPreferences rootSharedPreferences, AuthDataSubject<Boolean> enabledSubject, Observable<Boolean> observable, ManifestRootDetectionTaskExecutor manifestRootDetectionTaskExecutor, Observable<Boolean> observable2, Observable<Void> observable3, Observable<OtaEvent> observable4) {
        int level = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(RootDetectionFeature.class.getName());
        this.rootDetectionManager = rootDetectionManager;
        this.schedulerD = schedulerD;
        this.schedulerB = featureGroup2;
        this.schedulerA = featureGroup3;
        this.schedulerC = featureGroup4;
        this.scheduler = scheduler;
        this.rootStatusRepository = rootStatusRepository;
        this.preferencesHolder = rootSharedPreferences;
        this.enabledSubject = enabledSubject;
        this.enabledObservable = observable;
        this.taskExecutor = manifestRootDetectionTaskExecutor;
        this.remoteEnabledObservable = observable2;
        this.startupObservable = observable3;
        this.statusObservable = observable4;
    }

    /**
     * Static helper used by the action classes. It prefixes the message with the feature tag and
     * passes the Throwable along for the stack trace.
     */
    public static void logError(RootDetectionFeature rootDetectionFeature, Throwable th) {
        rootDetectionFeature.logger.error(ComposeHelpers.appendErrorMessage(th, new StringBuilder("[RootDetectionFeature] Root Status observable has thrown error: ")), th);
    }

    @Override // app.ralvalio.StatusListener
    public final void onSecureChanged(boolean secure) {
        FeatureGroup featureGroup = this.schedulerA;
        // Warns only when the state is insecure and the schedulerA group is active. A secure value
        // never warns.
        if (!secure && featureGroup.isActive()) {
            this.rootDetectionManager.showWarning();
        }
    }

    @Override // app.ralvalio.StatusListener
    public final void onStatus(RootDetectionStatus status) {
        // Pushes the aggregate result into enabledSubject on every status callback; repeats are
        // not filtered here.
        Boolean secure = status.isAggregateSecure();
        this.enabledSubject.onNext(secure);
    }

    public final Observable<Boolean> getDetectionStatus() {
        ValueSubject<RootDetectionFeatureInfo> subject = detectionStatusSubject;
        // Seeds the empty subject from persisted keys. With nothing stored this gives NONE dated
        // now; Detected=true with DetectedDate 1000 gives DETECTED at epoch millisecond 1000. Once
        // the subject is seeded, later calls skip the preferences.
        if (!subject.hasValue()) {
            RootSharedPreferences rootSharedPreferences = this.preferencesHolder;
            SharedPreferences sharedPreferences = rootSharedPreferences.preferences;
            boolean z = sharedPreferences.getBoolean("Detected", false);
            RootSharedPreferences rootSharedPreferences2 = this.preferencesHolder;
            SharedPreferences sharedPreferences2 = rootSharedPreferences2.preferences;
            subject.onNext(new RootDetectionFeatureInfo(z ? RootDetectionMode.DETECTED : RootDetectionMode.NONE, sharedPreferences2.getLong("DetectedDate", 0L) > 0L ? new Date(sharedPreferences2.getLong("DetectedDate", 0L)) : new Date()));
        }
        return subject.W(new CallbackDispatcher(this, 26));
    }

    @Override // app.init2.Callback
    public final void execute() {
        FeatureGroup featureGroup = this.schedulerD;
        featureGroup.isActive();
        FeatureGroup featureGroup2 = this.schedulerC;
        featureGroup2.isActive();
        FeatureGroup featureGroup3 = this.schedulerB;
        featureGroup3.isActive();
        FeatureGroup featureGroup4 = this.schedulerA;
        featureGroup4.isActive();
        RootDetectionState rootDetectionState = this.rootStatusRepository;
        rootDetectionState.isEnabled();
        // Base state: combineLatest emits only after all three sources have emitted once, then
        // again on every change of any of them.
        Observable combineLatest = Observable.combineLatest(featureGroup.observe(), featureGroup2.observe().x(new ValueMapper(26)).X(1), rootDetectionState.getEnabledSubject(), new androidx.compose.foundation.text.selection.e_2(14));
        // distinctUntilChanged keeps a repeated value from restarting or rescheduling work in the
        // subscribers of lift below.
        Observable lift = combineLatest.distinctUntilChanged();
        // Manifest task stream: the base state combined with the schedulerB group is logged, then
        // passed to ManifestTaskEnableAction id 1. Errors are logged.
        Observable.combineLatest(lift, featureGroup3.observe(), new MultiFunction(5)).distinctUntilChanged().doOnNext(new ManifestLogAction(this, 0)).observeOn(this.scheduler).subscribeOn(this.scheduler).subscribe(new ManifestTaskEnableAction(this, 1), new FsmTriggerAction(this, 0));
        // Reactive path stream: the base state combined with the schedulerA group turns the
        // manager's reactive path on or off through FsmTriggerAction id 2.
        Observable.combineLatest(lift, featureGroup4.observe(), new CombinerFunction(3)).distinctUntilChanged().doOnNext(new ManifestTaskEnableAction(this, 2)).observeOn(this.scheduler).subscribeOn(this.scheduler).subscribe(new FsmTriggerAction(this, 2), new ReactivePathAction(this, 2));
        BooleanCombiner booleanCombiner = new BooleanCombiner(1);
        // Service stream: the base state combined with the remote enabled flag activates or
        // deactivates the manager service through ReactivePathAction id 1.
        Observable.combineLatest(lift, this.remoteEnabledObservable, booleanCombiner).distinctUntilChanged().doOnNext(new FsmTriggerAction(this, 1)).observeOn(this.scheduler).subscribeOn(this.scheduler).subscribe(new ReactivePathAction(this, 1), new DetectionErrorAction(this, 2));
        // Two independent subscriptions to lift. This one toggles the FSM trigger group; the next
        // toggles the seven scan subsystems.
        lift.observeOn(this.scheduler).subscribeOn(this.scheduler).subscribe(new ReactivePathAction(this, 0), new DetectionErrorAction(this, 1));
        lift.observeOn(this.scheduler).subscribeOn(this.scheduler).subscribe(new ServiceStateAction(this, 0), new ManifestLogAction(this, 1));
        ScanCombiner scanCombiner = new ScanCombiner(5);
        // Combines base state with status events, keeps only the pairs the filter passes, and
        // starts a scan for each. Errors go to DetectionStatusAction id 0, which logs them.
        Observable.combineLatest(lift, this.statusObservable, scanCombiner).filter(new ObjectFunction(22)).observeOn(this.scheduler).subscribeOn(this.scheduler).subscribe(new DetectionErrorAction(this, 0), new DetectionStatusAction(this, 0));
        // Each distinct enabled value becomes a published and persisted detection record through
        // DetectionStatusAction id 1.
        this.enabledObservable.distinctUntilChanged().observeOn(this.scheduler).subscribeOn(this.scheduler).observeOn(this.scheduler).subscribe(new DetectionStatusAction(this, 1), new ServiceStateAction(this, 1));
        // Clears the root_data preferences each time the startup observable emits.
        this.startupObservable.subscribe(new ManifestTaskEnableAction(this, 0));
        // Registered before start(), so status raised once the manager runs reaches this listener.
        this.rootDetectionManager.addStatusListener(this);
        this.rootDetectionManager.start();
    }
}
