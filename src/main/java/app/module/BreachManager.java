package app.module;

import android.content.SharedPreferences;

import breach3.BreachData;
import breach3.BreachFetcher;
import breach3.BreachObserver;
import breach3.BreachRemoteService;
import breachapi.BreachRepository;
import breach3.BreachSettingsListener;

import callbacks.ManagerSwitchFunc;

import com.peltara.shaded.slf4j.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import com.peltara.shaded.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Manages and provides breach data, combining global breaches, personalized breaches and vendor applications.
 */
public final class BreachManager implements BreachObserver {
    /**
     * Shared immutable starting value; every manager holds it until currentBreaches is replaced.
     */
    public static final BreachData EMPTY_BREACHES;
    public final Logger logger;

    public final BreachRepository remoteSource;
    public final PackageChangeHandler localRepo;
    public final BreachFetcher sourceFactory;
    public final BreachRemoteService vendorSource;
    public final rx.Scheduler scheduler;
    public final SharedPreferences preferences;
    public final BreachSettingsListener settingsState;
    /**
     * Starts empty. BreachCompareFunc mode 0 and BreachMapFunc read it, so both see no vendors
     * until it is filled.
     */
    public final HashSet vendorNames;
    /**
     * The only mutable field. ManagerStateFunc mode 0 re-emits it when no refresh is requested.
     */
    public BreachData currentBreaches;

    public BreachManager(BreachRepository manifestSource, PackageChangeHandler localRepo,
                         BreachFetcher sourceFactory, BreachRemoteService vendorSource,
                         rx.Scheduler scheduler, SharedPreferences preferences,
                         BreachSettingsListener settingsState) {
        this.logger = LoggerFactory.getLogger(BreachManager.class.getName());
        this.currentBreaches = EMPTY_BREACHES;
        vendorNames = new HashSet<>();
        this.remoteSource = manifestSource;
        this.localRepo = localRepo;
        this.sourceFactory = sourceFactory;
        this.vendorSource = vendorSource;
        this.scheduler = scheduler;
        this.preferences = preferences;
        this.settingsState = settingsState;
    }

    @Override
    public final Observable watchBreaches() {
        // The chain is seeded with true and runs ManagerSwitchFunc mode 2, then the date check
        // (ManagerStateFunc mode 1), then refresh or cached breaches (mode 0). Reordering changes
        // which step gates which.
        Boolean bool = true;
        return rx.internal.util.ScalarSynchronousObservable.create(bool).W(new ManagerSwitchFunc(this, 2)).W(new ManagerStateFunc(this, 1))
                .W(new ManagerStateFunc(this, 0));
    }

    static {
        // Collections.emptyList never returns null, so these checks cannot throw. The three lists
        // are immutable and shared by every manager.
        List globalBreaches = Collections.emptyList();
        if (globalBreaches == null) {
            throw new NullPointerException("Null globalBreaches");
        }
        List personalizedBreaches = Collections.emptyList();
        if (personalizedBreaches == null) {
            throw new NullPointerException("Null personalizedBreaches");
        }
        List vendorApplications = Collections.emptyList();
        if (vendorApplications == null) {
            throw new NullPointerException("Null vendorApplications");
        }
        EMPTY_BREACHES = new BreachData(globalBreaches, personalizedBreaches, vendorApplications);
    }
}
