/*
 * Builds a ChromeOverlayUIManagerViewModel from fourteen injected providers. The constructor only
 * stores the providers. get() pulls one value from each and passes them on in a fixed order. The
 * result is returned as Object, because that is what the ProvisionFactory contract requires.
 */
package app.blockpage;

import android.content.SharedPreferences;

import analytics2.RalveVexTracker;
import app.analytics6.Controller;
import app.bootstrap.ComponentFactory;
import app.bootstrap.di.ComponentFactoryProvider;
import app.di.factory2.ServiceSwitchFactory;
import app.di.provider.SwitchingProvider;
import app.di.providers.RxSchedulerProvider;
import app.entitlement4.MappedSwitchingProvider;
import app.notification2.NotificationController;
import app.ralvevex.di.SafeBrowsingStatusProvider;
import app.ralvevex.permission.SafeBrowsingStatus;
import app.util.NetworkMonitor;

import account2.AccountSettingsProvider;

import inject.ValueProvider;
import inject.factory.ProvisionFactory;
import inject.factory.ScopedProvider;

import kotlinx.coroutines.CoroutineDispatcher;

import scheduler.api.JobStoreProvider;

public final class OverlayWindowControllerFactory implements ProvisionFactory {

    /**
     * get() is the only place that reads these fields. Holding providers rather than values means
     * no dependency is created until a view model is requested.
     */
    public final ValueProvider<SharedPreferences> sharedPreferencesProvider;
    public final ValueProvider<AccountSettingsProvider> accountSettingsProvider;
    public final ValueProvider<NotificationController> notificationControllerProvider;
    public final ValueProvider<Controller> controllerProvider;
    public final ValueProvider<NetworkMonitor> networkMonitorProvider;
    public final ValueProvider<JobStoreProvider> jobStoreProvider;
    public final ValueProvider<RalveVexTracker> ralveVexTrackerProvider;
    public final ValueProvider<SafeBrowsingStatus> safeBrowsingStatusProvider;
    public final ValueProvider<MappedSwitchingProvider> mappedSwitchingProvider;
    public final ValueProvider<rx.Scheduler> firstSchedulerProvider;
    public final ValueProvider<rx.Scheduler> secondSchedulerProvider;
    public final ValueProvider<CoroutineDispatcher> firstDispatcherProvider;
    public final ValueProvider<CoroutineDispatcher> secondDispatcherProvider;
    public final ValueProvider<ComponentFactory> componentFactoryProvider;

    /**
     * The parameters are concrete provider classes or raw ValueProvider types. Assigning them to
     * the typed fields is unchecked, so their element types are not verified here. No argument is
     * checked for null either; a null provider fails only when get() dereferences it.
     */
    public OverlayWindowControllerFactory(SwitchingProvider sharedPreferencesProvider, ScopedProvider accountSettingsProvider,
            SwitchingProvider notificationControllerProvider, ValueProvider controllerProvider,
            ValueProvider networkMonitorProvider, ValueProvider jobStoreProvider,
            ValueProvider ralveVexTrackerProvider, SafeBrowsingStatusProvider safeBrowsingStatusProvider,
            ValueProvider mappedSwitchingProvider, RxSchedulerProvider firstSchedulerProvider,
            ServiceSwitchFactory secondSchedulerProvider, ValueProvider firstDispatcherProvider,
            ServiceSwitchFactory secondDispatcherProvider, ComponentFactoryProvider componentFactoryProvider) {

        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.accountSettingsProvider = accountSettingsProvider;
        this.notificationControllerProvider = notificationControllerProvider;
        this.controllerProvider = controllerProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.jobStoreProvider = jobStoreProvider;
        this.ralveVexTrackerProvider = ralveVexTrackerProvider;
        this.safeBrowsingStatusProvider = safeBrowsingStatusProvider;
        this.mappedSwitchingProvider = mappedSwitchingProvider;
        // firstSchedulerProvider comes in as an RxSchedulerProvider and secondSchedulerProvider as
        // a ServiceSwitchFactory. Once stored, both are ValueProvider<rx.Scheduler>, and only the
        // field names keep them apart.
        this.firstSchedulerProvider = firstSchedulerProvider;
        this.secondSchedulerProvider = secondSchedulerProvider;
        // firstDispatcherProvider comes in as a plain ValueProvider and secondDispatcherProvider
        // as a ServiceSwitchFactory. Both end up as ValueProvider<CoroutineDispatcher>.
        this.firstDispatcherProvider = firstDispatcherProvider;
        this.secondDispatcherProvider = secondDispatcherProvider;
        this.componentFactoryProvider = componentFactoryProvider;
    }

    /**
     * Returns Object, so callers must cast the result to ChromeOverlayUIManagerViewModel.
     */
    @Override
    public final Object get() {
        // Every provider is resolved on each call, so each call yields a new view model. Whether
        // its dependencies are shared depends on each provider. Arguments are positional. The two
        // rx.Scheduler schedulers share a type, as do the two dispatchers, so swapping either pair still
        // compiles but hands over the wrong one.
        return new ChromeOverlayUIManagerViewModel(
                sharedPreferencesProvider.get(),
                accountSettingsProvider.get(),
                notificationControllerProvider.get(),
                controllerProvider.get(),
                networkMonitorProvider.get(),
                jobStoreProvider.get(),
                ralveVexTrackerProvider.get(),
                safeBrowsingStatusProvider.get(),
                mappedSwitchingProvider.get(),
                firstSchedulerProvider.get(),
                secondSchedulerProvider.get(),
                firstDispatcherProvider.get(),
                secondDispatcherProvider.get(),
                componentFactoryProvider.get());
    }
}
