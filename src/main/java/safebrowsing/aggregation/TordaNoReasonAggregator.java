/*
 * Turns safe-browsing stop-reason events into paused-reason metric types and records them in a
 * PausedReasonTracker. onResume and onStop push reasons into addedReasonSubject and
 * removedReasonSubject. refresh subscribes to both and maps each reason through toMetricsType;
 * through EnabledFlatMapFunc, the added path runs only while stateSubject holds true and the
 * Enableable in reasonSubject reports enabled. setEnabled2 feeds stateSubject and changes this
 * object's registrations, while accept feeds reasonSubject. Both chains run on the I/O scheduler
 * and send errors to logError.
 */
package safebrowsing.aggregation;

import com.peltara.safebrowsingcore.internal.PausedReasonRegistryHolder;
import com.peltara.safebrowsingcore.internal.SafeBrowsingSettingsStore;
import com.peltara.shaded.slf4j.Logger;

import app.safebrowsing.paused.PausedReasonTracker;
import app.safebrowsing5.Enableable;
import app.safebrowsing5.HolderProvider;
import app.safebrowsing5.Listener;
import app.safebrowsing5.SafeBrowsingEnableListener;
import app.safebrowsing5.Sink;
import app.safebrowsing5.StopReason;
import app.safebrowsing5.StopReasonListener;
import app.safebrowsing5.UrlRefreshListener;
import safebrowsing4.SafeBrowsingPauseStore;
import com.peltara.shaded.slf4j.LoggerFactory;
import metrics.SafeBrowsingPausedReason;
import rx.Scheduler;
import stopreason.StopReasonRegistryHolder;
import vpnhandlers.ToggleRegistryHolder;
import vpn.ToggleListener;
import vpn.ToggleRegistry;

public final class TordaNoReasonAggregator implements UrlRefreshListener, SafeBrowsingEnableListener, ToggleListener, Sink<Enableable>, StopReasonListener {
    public static TordaNoReasonAggregator instance;
    /**
     * Being a BehaviorSubject, it replays the latest reason to each new subscriber, so when the
     * gates reopen through switchMap the last added reason is passed to addPauseReason again.
     */
    public final rx.subjects.BehaviorSubject<StopReason> addedReasonSubject;
    /**
     * Receives the mapped types; toMetricsType also asks it for the CONFLICT type.
     */
    public final SafeBrowsingPauseStore conflictDetector;
    public final Logger logger;
    public final ToggleRegistry networkMonitor;
    public final rx.subjects.BehaviorSubject<Boolean> pausedSubject;
    public final Listener<Sink<Enableable>> reasonProviders;
    public final rx.subjects.BehaviorSubject<Enableable> reasonSubject;
    public final HolderProvider store;
    public final Listener<StopReasonListener> vpnConflictDetector;
    /**
     * A PublishSubject, so reasons from onStop that arrive before refresh subscribes are not
     * delivered.
     */
    public final rx.subjects.PublishSubject<StopReason> removedReasonSubject;
    /**
     * Latest flag from setEnabled2; the outer gate of the added-reason chain.
     */
    public final rx.subjects.BehaviorSubject<Boolean> stateSubject;
    public final Scheduler scheduler;

    public TordaNoReasonAggregator() {
        HolderProvider safeBrowsingSettingsStore = SafeBrowsingSettingsStore.getInstance();
        PausedReasonTracker pausedReasonTracker = new PausedReasonTracker();
        ToggleRegistry registry = ToggleRegistryHolder.INSTANCE.get();
        Listener<Sink<Enableable>> listener = (Listener) PausedReasonRegistryHolder.INSTANCE.get();
        Listener<StopReasonListener> stopReasonListeners = (Listener) StopReasonRegistryHolder.INSTANCE.get();
        int i = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(TordaNoReasonAggregator.class.getName());
        this.stateSubject = rx.subjects.BehaviorSubject.create();
        this.reasonSubject = rx.subjects.BehaviorSubject.create();
        this.addedReasonSubject = rx.subjects.BehaviorSubject.create();
        this.removedReasonSubject = rx.subjects.PublishSubject.create();
        this.pausedSubject = rx.subjects.BehaviorSubject.create();
        this.store = safeBrowsingSettingsStore;
        // Used for both subscribeOn and observeOn in refresh.
        this.scheduler = schedulers.SchedulerHolder.getInstance().ioScheduler;
        this.conflictDetector = pausedReasonTracker;
        this.networkMonitor = registry;
        this.reasonProviders = listener;
        this.vpnConflictDetector = stopReasonListeners;
    }

    /**
     * Each listed StopReason maps to its own type. CONFLICT defers to the tracker's current pause
     * reason, and any other reason becomes SB_PAUSED_UNKNOWN_REASON.
     */
    public final SafeBrowsingPausedReason.TordaNoReasonType toMetricsType(StopReason stopReason) {
        switch (stopReason) {
            case STRICT_MODE:
                return SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_PRIVATE_DNS_STRICT_MODE;
            case INVALID_LINK_PROPERTIES:
                return SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_INVALID_LINK_PROPERTIES;
            case NO_PRIVATE_IP:
                return SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_CANNOT_FIND_PRIVATE_IP_ADDRESS;
            case PROXY_CONFIGURED:
                return SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_HTTP_PROXY;
            case CONFLICT: {
                SafeBrowsingPausedReason.TordaNoReasonType pauseReason = this.conflictDetector.getPauseReason();
                // Only a warning; the unknown type is still returned and recorded.
                if (pauseReason == SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_UNKNOWN_REASON) {
                    this.logger.warn("{} No conflicting paused reason type found", "[TordaNoReasonTypeAggregator]");
                }
                return pauseReason;
            }
            default:
                return SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_UNKNOWN_REASON;
        }
    }

    /**
     * Until this runs nothing consumes the reason subjects, so the tracker receives no types.
     */
    @Override // app.safebrowsing5.UrlRefreshListener
    public final void refresh() {
        this.logger.getClass();
        // The enabled flag gates the paused-reason chain through EnabledFlatMapFunc operation 0.
        // Work and delivery both run on scheduler, and errors go to logError, which
        // logs them.
        this.stateSubject.switchMap(new EnabledFlatMapFunc(this, 0)).subscribeOn(this.scheduler).observeOn(this.scheduler).subscribe(type -> this.conflictDetector.addPauseReason((SafeBrowsingPausedReason.TordaNoReasonType) type), error -> logError((Throwable) error));
        // Removed reasons are handled directly and are not gated by the enabled flag the way the
        // first chain is. The handlers of both chains (merged cases 25, 27, 19 and 13, which match
        // none that the tree holds) are written in place: an added reason's type is stored in the
        // pause store, a removed one's duration stored and its reason taken out.
        this.removedReasonSubject.map(this::toMetricsType).subscribeOn(this.scheduler).observeOn(this.scheduler).subscribe(this.conflictDetector::removePauseReason, this::logError);
    }

    /** Both chains' error end (case 0 of the merged aggregation ActionDispatcher). */
    public final void logError(Throwable th) {
        this.logger.error("{} Error while storing safe browsing paused reason type {}", "[TordaNoReasonTypeAggregator]", th);
    }

    @Override // vpn.ToggleListener
    public final void onToggled(boolean z) {
        this.logger.getClass();
        this.pausedSubject.onNext(Boolean.valueOf(z));
    }

    @Override // app.safebrowsing5.StopReasonListener
    public final void onStop(StopReason stopReason) {
        this.logger.getClass();
        // A stopped reason goes to the removal stream, whose mapped type refresh passes to
        // removePauseReason without any gate.
        this.removedReasonSubject.onNext(stopReason);
    }

    @Override // app.safebrowsing5.StopReasonListener
    public final void onResume(StopReason stopReason) {
        this.logger.getClass();
        // A resumed reason goes to the added stream, which refresh maps and passes to
        // addPauseReason only while both gates are true.
        this.addedReasonSubject.onNext(stopReason);
    }

    @Override // app.safebrowsing5.SafeBrowsingEnableListener
    public final void setEnabled2(boolean z) {
        // True removes this object from the toggle registry and passes it to onEvent of both
        // listener objects. False adds it to the registry and registers it with both. Either way
        // the flag is pushed last, after the registration change, and reaches the gate in
        // EnabledFlatMapFunc.
        if (z) {
            this.networkMonitor.removeListener(this);
            this.reasonProviders.onEvent(this);
            this.vpnConflictDetector.onEvent(this);
        } else {
            this.networkMonitor.addListener(this);
            this.reasonProviders.register(this);
            this.vpnConflictDetector.register(this);
        }
        this.stateSubject.onNext(Boolean.valueOf(z));
    }

    @Override // app.safebrowsing5.Sink
    public final void accept(Enableable enableable) {
        this.logger.getClass();
        // This value is what EnabledFlatMapFunc reads; it seeds from the store only while the subject
        // holds no value.
        this.reasonSubject.onNext(enableable);
    }
}
