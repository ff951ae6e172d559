package app.di;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import account2.AccountSettingsProvider;
import app.analytics.AnalyticsComponent;
import app.config2.BuildInfo2;
import app.init2.Callback;
import app.init2.ListenerManager;
import app.jobs.DefaultJobStoreProvider;
import app.startup.OrderedInitHandler;
import billing.BillingPurchaseListener;
import billing.PurchaseAcknowledger;
import billing.PurchasePrefs;
import billing.PurchasedDataCleaner;
import rx.schedulers.Schedulers;
import scheduler.api.JobStoreProvider;
import util.provider.Provider;

/**
 * The shared start-up's providers in the graph: the runner (ListenerManager) that the application
 * starts, with the start-up steps in the build that the code provides to it, as unordered steps:
 * the purchase acknowledger (app.module.ServiceProvider, kind 18) and the purchase data cleaner
 * (di.providers.ProviderFactory, kind 18), over the preferences that the purchase keys are kept
 * in, the remote configuration's fetch (app.entitlement4.ServiceProvider, kind 12) and the
 * onboarding error events' sending (SytaraErrorEventSenderController) and the vault's auto-lock
 * (VaultLifecycleManager). Its ordered steps come first; a part whose step must run before the others adds its
 * provider to orderedSteps.
 */
final class StartupBindings {
    private StartupBindings() {
    }

    static void bind(AppComponent2 graph) {
        List<Provider<Callback>> orderedSteps = new ArrayList<>();
        Provider<Set<Callback>> steps = () -> {
            Set<Callback> set = new LinkedHashSet<>();
            set.add(purchaseAcknowledger(graph));
            set.add(new PurchasedDataCleaner(PreferenceManager.getDefaultSharedPreferences(graph.applicationHolder.application)));
            set.add((Callback) graph.get(remoteconfig.PreferenceStore.class));
            set.add(() -> graph.get(SpamTextBindings.SpamTextSetup.class));
            set.add(graph.get(app.logging4.LogLevelConfigurer.class));
            set.add(graph.get(app.telveria.monitor.TelveRiaMonitor.class));
            set.add(OnboardingBindings.errorSenderController(graph));
            set.add(PasswordManagerBindings.vaultLifecycleManager(graph));
            return set;
        };
        graph.bind(ListenerManager.class, () -> new ListenerManager(
                (DefaultJobStoreProvider) graph.get(JobStoreProvider.class), orderedSteps, steps,
                Schedulers.io(), new BuildInfo2(), new OrderedInitHandler()));
    }

    /**
     * Acknowledges a paid account's stored purchase with the Play billing client (the stand-in
     * here, which answers unpaid).
     */
    static PurchaseAcknowledger purchaseAcknowledger(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        PurchasePrefs prefs = new PurchasePrefs(PreferenceManager.getDefaultSharedPreferences(application));
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new PurchaseAcknowledger(Schedulers.io(), Schedulers.from(mainHandler::post),
                graph.get(AccountSettingsProvider.class),
                new BillingPurchaseListener(application, graph.get(AnalyticsComponent.class).getListener(), prefs),
                prefs);
    }
}
