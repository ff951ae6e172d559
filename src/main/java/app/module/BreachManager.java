package app.module;

import android.content.SharedPreferences;

import app.breach2.AppSubscriptionBase;
import app.breach2.Breach;
import app.breach2.BreachAccount;

import breach3.BreachData;
import breach3.BreachFetcher;
import breach3.BreachObserver;
import breach3.BreachRemoteService;
import breach3.VendorApplication;
import breach3.VendorApplicationBase;
import breachapi.BreachRepository;
import breach3.BreachSettingsListener;

import com.peltara.plugin.lmscommons.utils.Iso8601Dates;
import com.peltara.shaded.slf4j.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.peltara.shaded.slf4j.LoggerFactory;

import org.apache.commons.collections4.CollectionUtils;

import rx.Completable;
import rx.Observable;

/**
 * Manages and provides breach data, combining global breaches, personalized breaches and vendor applications.
 */
public final class BreachManager implements BreachObserver {
    /**
     * Shared immutable starting value; every manager holds it until currentBreaches is replaced.
     */
    public static final BreachData EMPTY_BREACHES;
    static final String MANIFEST_DATE_KEY = "vendorManifestModifiedDate";
    static final String PERSONALIZED_DATE_KEY = "br_personalized_breaches_date";
    public final Logger logger;

    public final BreachRepository remoteSource;
    public final PackageChangeHandler localRepo;
    public final BreachFetcher sourceFactory;
    public final BreachRemoteService vendorSource;
    public final rx.Scheduler scheduler;
    public final SharedPreferences preferences;
    public final BreachSettingsListener settingsState;
    /**
     * The installed packages of the last refresh. Starts empty, so the first installed packages
     * differ from it and ask for a refresh.
     */
    public final HashSet<String> vendorNames;
    /**
     * The only mutable field. It is re-emitted when no refresh is requested.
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

    /**
     * The breach data, again whenever the installed packages change. The chain is seeded with
     * true; a change of the installed packages asks for a refresh, otherwise the date check runs
     * (refresh only when the catalogue changed after the stored date); then the breaches are
     * refreshed and rebuilt, or the current ones are emitted. Reordering changes which step gates
     * which.
     */
    @Override
    public final Observable<BreachData> observeChanges() {
        return Observable.just(Boolean.TRUE)
                .switchMap(seed -> localRepo.getInstalledPackages()
                        .map(packages -> !CollectionUtils.isEqualCollection(vendorNames, packages)))
                .switchMap(refresh -> refresh
                        ? Observable.just(Boolean.TRUE)
                        : remoteSource.lastUpdated().map(this::isManifestUnchanged))
                .switchMap(this::breachesFor);
    }

    /**
     * True only when the catalogue was not updated after the date stored at the last refresh. A
     * missing key reads as 0L, the epoch, so before the first refresh every update counts as newer.
     */
    private Boolean isManifestUnchanged(Date lastUpdated) {
        Date stored = new Date(preferences.getLong(MANIFEST_DATE_KEY, 0L));
        // Inverted: true means the manifest was not updated between the two dates.
        return !remoteSource.isUpdatedBetween(lastUpdated, stored);
    }

    private Observable<BreachData> breachesFor(Boolean refresh) {
        if (!refresh) {
            // Without the flag, the cached currentBreaches are re-emitted and the repository is
            // not touched.
            return Observable.just(currentBreaches);
        }
        // Both the repository refresh and the cache clear run on the manager scheduler before the
        // installed packages are read.
        Completable refreshed = Completable.fromObservable(remoteSource.refreshBreaches()).subscribeOn(scheduler);
        Completable cleared = Completable.fromObservable(remoteSource.clearCache()).subscribeOn(scheduler);
        return Completable.merge(refreshed, cleared)
                .andThen(localRepo.getInstalledPackages().first())
                .flatMap(packages -> {
                    // The installed packages become the known ones; the subscriptions are sent
                    // for them.
                    vendorNames.clear();
                    vendorNames.addAll(packages);
                    return sourceFactory.fetchPersonalizedBreaches(packages);
                })
                .flatMap(subscriptions -> Observable.from(subscriptions)
                        .map(AppSubscriptionBase::getVendorGuid)
                        // Case-sensitive: every vendor but exactly "global".
                        .filter(guid -> !"global".equals(guid))
                        .toList())
                .flatMap(this::loadBreaches)
                .flatMap(breachData -> remoteSource.lastUpdated().map(date -> {
                    // The catalogue's date is stored as the date of this refresh.
                    preferences.edit().putLong(MANIFEST_DATE_KEY, date.getTime()).apply();
                    return breachData;
                }))
                .doOnError(throwable -> logger.error("Failed during Breach data update. " + throwable));
    }

    /**
     * Combines the global breaches, the breaches of each subscribed vendor (newest first) and the
     * vendors' applications.
     */
    private Observable<BreachData> loadBreaches(List<String> vendorAccounts) {
        // Global breaches whose vendor guid is already among the given accounts are dropped, so
        // they are not reported twice.
        Observable<List<Breach>> globalBreaches = vendorSource.fetchBreachesFor("global")
                .flatMap(Observable::from)
                .filter(breach -> !vendorAccounts.contains(breach.getVendorGuid()))
                .toList()
                .subscribeOn(scheduler);
        Observable<List<Breach>> personalizedBreaches = Observable.from(vendorAccounts)
                .flatMap(vendorGuid -> vendorSource.fetchBreachesFor(vendorGuid).subscribeOn(scheduler))
                .flatMap(Observable::from)
                // Newer breaches are ordered first; equal publish dates never count as equal.
                .toSortedList((first, second) -> first.getPublishDate().after(second.getPublishDate()) ? -1 : 1);
        Observable<List<VendorApplicationBase>> vendorApplications = Observable.from(vendorAccounts)
                .flatMap(this::vendorApplicationsOf)
                .filter(application -> application.getApplicationName() != null)
                .toList();
        return Observable.combineLatest(globalBreaches, personalizedBreaches, vendorApplications, this::keepBreaches);
    }

    /**
     * The vendor's applications; the logo is looked up once per vendor and shared by all of them.
     * A vendor without accounts has none.
     */
    private Observable<VendorApplicationBase> vendorApplicationsOf(String vendorGuid) {
        String logoUrl = remoteSource.getLogoUrl(vendorGuid);
        List<BreachAccount> userAccounts = remoteSource.getVendorsFor(vendorGuid);
        if (!CollectionUtils.isNotEmpty(userAccounts)) {
            return Observable.empty();
        }
        // The installed flag is looked up by the account username, not by the vendor name.
        return Observable.from(userAccounts).map(account ->
                new VendorApplication(account.getSource(), logoUrl, vendorNames.contains(account.getUsername()), vendorGuid));
    }

    /**
     * Publishes whether any personalized breach is newer than the stored date, stores the newest
     * date, then builds and keeps the combined BreachData.
     */
    private BreachData keepBreaches(List<Breach> globalBreaches, List<Breach> personalizedBreaches,
                                    List<VendorApplicationBase> vendorApplications) {
        if (personalizedBreaches.isEmpty()) {
            settingsState.onEnabledChanged(false);
        } else {
            // Keeps the latest date; on a tie the first one seen stays.
            Date updatedAt = null;
            for (Breach breach : personalizedBreaches) {
                if (updatedAt == null || breach.getPublishDate().after(updatedAt)) {
                    updatedAt = breach.getPublishDate();
                }
            }
            // A stored value that fails to parse counts as no stored date.
            Date lastBreachUpdatedAt;
            try {
                lastBreachUpdatedAt = Iso8601Dates.parseIso8601(preferences.getString(PERSONALIZED_DATE_KEY, null));
            } catch (ParseException | NullPointerException e) {
                lastBreachUpdatedAt = null;
            }
            // Signals new breaches only when the newest one is later than the stored date.
            settingsState.onEnabledChanged(lastBreachUpdatedAt == null || updatedAt.after(lastBreachUpdatedAt));
            // The 'Z' is a literal, so the zone must be UTC for the text to be accurate.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            preferences.edit().putString(PERSONALIZED_DATE_KEY, format.format(updatedAt)).apply();
        }
        BreachData breachData = new BreachData(globalBreaches, personalizedBreaches, vendorApplications);
        currentBreaches = breachData;
        return breachData;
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
