/*
 * Registers, on the given graph, the providers of the breach report feature and of its add-service
 * sheet. Each provider is a lambda that asks the graph for its collaborators with graph.get only
 * when it runs, so the order of the bind calls does not decide which provider can reach which. The
 * only values read while binding are the application and one default shared preferences instance,
 * which several providers capture. The add-service builder defers its view model the same way,
 * until its component's lambda is called.
 */
package app.di;

import android.app.Application;

import java.util.Calendar;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import java.text.SimpleDateFormat;
import java.util.Locale;

import analytics.events.ServiceMonitoringEvents;
import app.addservice.AddServiceComponent;
import app.addservice.BreachNewsViewModel;
import app.analytics7.AnalyticsDataStore;
import app.analytics8.AnalyticsHelper;
import app.analytics8.ElementAnalyticsLogger;
import app.breach4.BreachRepository2;
import app.util.ConnectivityObserverImpl;
import app.util.ResourceProvider;
import ui.surveyresult.SurveyPreferences;
import app.breach6.BreachStore;
import app.breach6.DismissedBreachStore;
import app.vault.api.DocumentsInteractorImpl;
import com.personal.selsabex.data.manager.IdentityCacheManagerImpl;
import identity.data.DocumentStore;
import identity.data.IdentityAndFinanceManagerImpl;
import vaultdata.IdentityVaultRepository;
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
 * the breach manager that joins them into the global and personalized breaches; the vault's document
 * store (over the vault facade) and the breach news list over both; the add-service sheet's component.
 */
final class IdentityBindings {
    /**
     * Only the static bind is used; the private constructor keeps the class from being
     * instantiated.
     */
    private IdentityBindings() {
    }

    static void bind(AppComponent2 graph) {
        // Read once while binding; every provider lambda below captures this same Application.
        Application application = graph.applicationHolder.application;
        // The handler's feature group is the network lookup's "breach_report" entry, resolved when
        // this provider runs, not when bind runs.
        graph.bind(PackageChangeHandler.class, () -> new PackageChangeHandler(application.getPackageManager(),
                Schedulers.io(), graph.get(NetworkLookup.class).get("breach_report")));
        graph.bind(BreachLocalSource.class, () -> new BreachLocalSource(new ConnectivityHelper(application),
                new BreachRepository(), application));
        graph.bind(BreachVendorSource.class, () -> new BreachVendorSource(new BreachReportCache()));
        // BreachFetcher is served by BreachSource, which joins the local and vendor sources; later
        // providers ask for BreachFetcher rather than BreachSource.
        graph.bind(BreachFetcher.class, () -> new BreachSource(graph.get(BreachLocalSource.class), graph.get(BreachVendorSource.class)));
        // Calendar.getInstance() holds the current time at the moment this provider runs, not the
        // time of binding.
        graph.bind(BreachRepository2.class, () -> new BreachRepository2(graph.get(PackageChangeHandler.class),
                graph.get(BreachFetcher.class), graph.get(BreachVendorSource.class), graph.get(BreachLocalSource.class),
                new DateFormatter2(Calendar.getInstance())));
        graph.bind(BreachSettingsListener.class, BreachNotifyState::new);
        // The observer is the module's BreachManager; it fetches the default preferences itself
        // when built, apart from the instance captured below.
        graph.bind(BreachObserver.class, () -> new BreachManager(graph.get(BreachVendorSource.class),
                graph.get(PackageChangeHandler.class), graph.get(BreachFetcher.class), graph.get(BreachLocalSource.class),
                Schedulers.io(), PreferenceManager.getDefaultSharedPreferences(application),
                graph.get(BreachSettingsListener.class)));
        // Fetched once here and captured by the DocumentStore, BreachStore and breach4 manager
        // providers, so all three work on this same preferences object.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        graph.bind(DocumentStore.class, () -> new IdentityAndFinanceManagerImpl(new payment.documents.DocumentRepository(),
                new IdentityVaultRepository(), new DocumentsInteractorImpl(), new document.DocumentRepository(),
                new IdentityCacheManagerImpl(preferences)));
        graph.bind(BreachStore.class, () -> new DismissedBreachStore(preferences));
        // The fully qualified names keep breach4's manager apart from the imported
        // app.module.BreachManager; its enterprise GUID store reads the same preferences through a
        // SecurePreferenceCache over Crypto.shared().
        graph.bind(breach4.BreachManager.class, () -> new breach4.BreachManagerImpl(new breach.adapter.BreachDataSource(),
                new app.enterprise.EnterpriseGuidStore(new secureprefs.SecurePreferenceCache(preferences, crypto2.Crypto.shared())),
                graph.get(DocumentStore.class), preferences, kotlinx.coroutines.Dispatchers.getIO()));
        // Registered with bindBuilder; the builder holds only the graph and resolves nothing until
        // its component is used.
        graph.bindBuilder(AddServiceComponent.Builder.class, () -> new AddServiceBuilder(graph));
        // The news item's date is shown, and read back for the 30-day filter, in the date
        // formatter's long form.
        graph.bind(app.breach4.BreachRepository.class, () -> new app.breach4.BreachRepository(graph.get(BreachObserver.class),
                graph.get(BreachVendorSource.class), graph.get(BreachStore.class), graph.get(BreachRepository2.class),
                graph.get(DocumentStore.class), new DateFormatter2(Calendar.getInstance()),
                new SimpleDateFormat(DateFormatter2.FormatterPattern.LONG_READABLE, Locale.US)));
    }

    /**
     * The add-service sheet's component: its view model over the graph's monitored companies,
     * breach news and dismissed reports, its results on the main thread.
     */
    static final class AddServiceBuilder implements AddServiceComponent.Builder {
        /**
         * Kept so that every lookup happens when the component's lambda runs, not when the builder
         * is made.
         */
        private final AppComponent2 graph;

        AddServiceBuilder(AppComponent2 graph) {
            this.graph = graph;
        }

        /**
         * The event handler argument is ignored and the same builder is returned, so calling this
         * or not yields the same component.
         */
        @Override
        public AddServiceComponent.Builder withEventHandler(insight.MarketingCardDisclaimers eventHandler) {
            return this;
        }

        @Override
        public AddServiceComponent get() {
            // Each call of the returned component's lambda builds a new BreachNewsViewModel, with
            // fresh preferences wrappers and graph lookups made at that moment.
            return () -> {
                Application application = graph.applicationHolder.application;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
                AnalyticsHelper analytics = graph.get(AnalyticsHelper.class);
                // Results are delivered on the application's main executor
                // (Context.getMainExecutor, API 28 and later), while work runs on Rx io() and the
                // coroutine IO dispatcher.
                return new BreachNewsViewModel(graph.get(BreachRepository2.class), new SurveyPreferences(preferences),
                        new ConnectivityObserverImpl(application), new ServiceMonitoringEvents(analytics, new AnalyticsDataStore(preferences)),
                        graph.get(app.breach4.BreachRepository.class), graph.get(BreachStore.class),
                        new DateFormatter2(Calendar.getInstance()), new ElementAnalyticsLogger(analytics),
                        Schedulers.from(application.getMainExecutor()), Schedulers.io(), kotlinx.coroutines.Dispatchers.getIO(),
                        new ResourceProvider(application));
            };
        }
    }
}
