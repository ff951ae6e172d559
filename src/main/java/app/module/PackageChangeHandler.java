package app.module;

import actions.ResultAction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.bootstrap.DispatchingFunc1;

import com.peltara.shaded.slf4j.Logger;

import app.factory.SwitchCallback;

import features.FeatureGroup;

import filters.PackageFilter;

import java.util.Collection;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.permission.control.PermissionGateway;

import app.di.providers.ConstantValueFactory;
import providers.IndexedFunction;
import app.di.providers.ObjectFunction;

import rx.Observable;

import state.ResultMapper;

import subjects.CachedSubject;

import tasks.QueryInstalledPackagesTask;

/**
 * Keeps the set of installed packages, updating it on package added/removed intents.
 */
public final class PackageChangeHandler implements PermissionGateway {
    public static final Logger LOG;
    public final PackageManager packageManager;
    public final rx.Scheduler scheduler;
    public final CachedSubject<Collection<String>> installedPackages;
    public final FeatureGroup featureGroup;

    static {
        LOG = LoggerFactory.getLogger(PackageChangeHandler.class.getName());
    }

    public PackageChangeHandler(PackageManager packageManager, rx.Scheduler scheduler, FeatureGroup featureGroup) {
        this.packageManager = packageManager;
        this.scheduler = scheduler;
        // Starts empty; the first getInstalledPackages or handleIntent call fills it through a
        // full query.
        this.installedPackages = CachedSubject.create(null, false);
        this.featureGroup = featureGroup;
    }

    @Override
    public final Observable<Boolean> observeState() {
        return this.featureGroup.observeEnabled();
    }

    @Override
    public final void handleIntent(Intent intent) {
        String packageName;
        CachedSubject<Collection<String>> cache = this.installedPackages;
        Collection<String> installedPackages = cache.getValue();
        if (intent.getData() != null) {
            // For package broadcasts the data URI has the form package:<name>, so its
            // scheme-specific part is the package name.
            packageName = intent.getData().getSchemeSpecificPart();
        } else {
            packageName = null;
        }
        String action = intent.getAction();
        Observable query = null;
        // Incremental update only with a non-empty cache, a package name and an action. The task
        // then edits the cached collection in place.
        if (installedPackages != null && installedPackages.size() != 0 && packageName != null && action != null) {
            AccountUpdateTask accountUpdateTask = new AccountUpdateTask(this, action, packageName, installedPackages);
            query = Observable.fromCallable(accountUpdateTask);
        }
        // Without a cached set or usable intent data, query all packages again.
        if (query == null) {
            query = queryInstalledPackages();
        }
        rx.Scheduler scheduler = this.scheduler;
        query.observeOn(scheduler).subscribe(new ResultAction(cache, 20));
    }

    public final CachedSubject getInstalledPackages() {
        CachedSubject<Collection<String>> subject = this.installedPackages;
        boolean hasValue = subject.hasValue();
        // An empty cached set also triggers a query, so a device whose query finds nothing queries
        // again on every call.
        if (!hasValue || subject.getValue().size() == 0) {
            Observable discoveredPackages = queryInstalledPackages();
            rx.Scheduler scheduler = this.scheduler;
            discoveredPackages.subscribeOn(scheduler).subscribe(new SwitchCallback(subject, 1));
        }
        // Returns the subject at once; the result of a new query arrives later.
        return subject;
    }

    @SuppressLint({"NewApi", "QueryPermissionsNeeded"})
    public final Observable<Collection<String>> queryInstalledPackages() {
        Observable observable = Observable.fromCallable(new QueryInstalledPackagesTask(this, 12)).retryWhen(new DispatchingFunc1(this, 6))
                .onErrorReturn(new ResultMapper(6)).flatMap(new IndexedFunction(1)).map(new ObjectFunction(7)).filter(new PackageFilter(this, 3));
        ConstantValueFactory stateFactory = new ConstantValueFactory(2);
        androidx.compose.foundation.text.selection.d_2 collector = new androidx.compose.foundation.text.selection.d_2();
        return observable.collect(stateFactory, collector);
    }
}
