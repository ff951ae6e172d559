package app.di;

import android.app.Application;

import java.util.Calendar;

import android.preference.PreferenceManager;

import app.breach4.BreachRepository2;
import breach3.BreachFetcher;
import breach3.BreachObserver;
import breach3.BreachSettingsListener;
import app.device2.ConnectivityHelper;
import app.module.BreachLocalSource;
import app.module.BreachManager;
import app.module.BreachNotifyState;
import app.module.BreachSource;
import app.module.BreachVendorSource;
import app.module.PackageChangeHandler;
import app.network.lookup.NetworkLookup;
import app.remote.BreachReportCache;
import app.remote.BreachRepository;
import app.util.DateFormatter2;
import rx.schedulers.Schedulers;

/**
 * Part 12's providers in the graph (identity: company breach reports): the monitored companies'
 * repository over the installed packages, the company catalogue of the breach report storage
 * and the vendor subscriptions of the breach report service, as the breach module builds them;
 * the breach manager that joins them into the global and personalized breaches.
 */
final class IdentityBindings {
    private IdentityBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(PackageChangeHandler.class, () -> new PackageChangeHandler(application.getPackageManager(),
                Schedulers.io(), graph.get(NetworkLookup.class).get("breach_report")));
        graph.bind(BreachLocalSource.class, () -> new BreachLocalSource(new ConnectivityHelper(application),
                new BreachRepository(), application));
        graph.bind(BreachVendorSource.class, () -> new BreachVendorSource(new BreachReportCache()));
        graph.bind(BreachFetcher.class, () -> new BreachSource(graph.get(BreachLocalSource.class), graph.get(BreachVendorSource.class)));
        graph.bind(BreachRepository2.class, () -> new BreachRepository2(graph.get(PackageChangeHandler.class),
                graph.get(BreachFetcher.class), graph.get(BreachVendorSource.class), graph.get(BreachLocalSource.class),
                new DateFormatter2(Calendar.getInstance())));
        graph.bind(BreachSettingsListener.class, BreachNotifyState::new);
        graph.bind(BreachObserver.class, () -> new BreachManager(graph.get(BreachVendorSource.class),
                graph.get(PackageChangeHandler.class), graph.get(BreachFetcher.class), graph.get(BreachLocalSource.class),
                Schedulers.io(), PreferenceManager.getDefaultSharedPreferences(application),
                graph.get(BreachSettingsListener.class)));
    }
}
