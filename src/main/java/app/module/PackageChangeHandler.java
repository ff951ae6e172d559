package app.module;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltara.shaded.slf4j.Logger;

import features.FeatureGroup;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.permission.control.PermissionGateway;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Keeps the set of installed packages, updating it on package added/removed intents.
 */
public final class PackageChangeHandler implements PermissionGateway {
    public static final Logger LOG;
    public final PackageManager packageManager;
    public final rx.Scheduler scheduler;
    public final BehaviorSubject<Collection<String>> installedPackages;
    public final FeatureGroup featureGroup;

    static {
        LOG = LoggerFactory.getLogger(PackageChangeHandler.class.getName());
    }

    public PackageChangeHandler(PackageManager packageManager, rx.Scheduler scheduler, FeatureGroup featureGroup) {
        this.packageManager = packageManager;
        this.scheduler = scheduler;
        // Starts empty; the first getInstalledPackages or handleIntent call fills it through a
        // full query.
        this.installedPackages = BehaviorSubject.create();
        this.featureGroup = featureGroup;
    }

    @Override
    public final Observable<Boolean> observeState() {
        return this.featureGroup.observeEnabled();
    }

    @Override
    public final void handleIntent(Intent intent) {
        String packageName;
        BehaviorSubject<Collection<String>> cache = this.installedPackages;
        Collection<String> installedPackages = cache.getValue();
        if (intent.getData() != null) {
            // For package broadcasts the data URI has the form package:<name>, so its
            // scheme-specific part is the package name.
            packageName = intent.getData().getSchemeSpecificPart();
        } else {
            packageName = null;
        }
        String action = intent.getAction();
        Observable<Collection<String>> query = null;
        // Incremental update only with a non-empty cache, a package name and an action. The task
        // then edits the cached collection in place.
        if (installedPackages != null && installedPackages.size() != 0 && packageName != null && action != null) {
            // Adds or removes the package in the cached collection in place; an added package counts
            // only with a launch intent, and any other action leaves the collection unchanged.
            query = Observable.fromCallable(() -> {
                if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
                    installedPackages.remove(packageName);
                } else if (action.equals("android.intent.action.PACKAGE_ADDED")
                        && packageManager.getLaunchIntentForPackage(packageName) != null) {
                    installedPackages.add(packageName);
                }
                return installedPackages;
            });
        }
        // Without a cached set or usable intent data, query all packages again.
        if (query == null) {
            query = queryInstalledPackages();
        }
        rx.Scheduler scheduler = this.scheduler;
        query.observeOn(scheduler).subscribe(cache::onNext);
    }

    public final BehaviorSubject<Collection<String>> getInstalledPackages() {
        BehaviorSubject<Collection<String>> subject = this.installedPackages;
        boolean hasValue = subject.hasValue();
        // An empty cached set also triggers a query, so a device whose query finds nothing queries
        // again on every call.
        if (!hasValue || subject.getValue().size() == 0) {
            Observable<Collection<String>> discoveredPackages = queryInstalledPackages();
            rx.Scheduler scheduler = this.scheduler;
            discoveredPackages.subscribeOn(scheduler).subscribe(subject::onNext);
        }
        // Returns the subject at once; the result of a new query arrives later.
        return subject;
    }

    @SuppressLint({"NewApi", "QueryPermissionsNeeded"})
    public final Observable<Collection<String>> queryInstalledPackages() {
        // The query is tried up to three more times, half a second apart; a query that still fails
        // counts as no packages. Only packages with a launch intent are kept, as on a package
        // added broadcast.
        Observable<String> launchable = Observable.fromCallable(() -> (List<PackageInfo>) packageManager.getInstalledPackages(0))
                .retryWhen(errors -> errors.delay(500L, TimeUnit.MILLISECONDS, scheduler).take(3))
                .onErrorReturn(error -> Collections.<PackageInfo>emptyList())
                .flatMap(Observable::from)
                .map(info -> info.packageName)
                .filter(name -> packageManager.getLaunchIntentForPackage(name) != null);
        return launchable.collect(() -> (Collection<String>) new HashSet<String>(), Collection::add);
    }
}
