/*
 * Builds one of six objects on demand, picking the constructor by a fixed index and filling its
 * arguments from four providers plus an extra slot. The general constructor takes any index and a
 * provider as the extra. The second constructor fixes the index at 5 and stores an AppModule in
 * the extra slot instead. Cases 0 to 4 treat extra as a fifth provider, while the default case
 * treats it as an AppModule, so the constructor used must match the index. Each get() call queries
 * the providers again and returns a new object.
 */
package breach4;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.callevex.BulkLookupRequestFactory;
import app.callevex.CallLogLookupClient;
import app.callevex.CallLogResponseMapper;
import app.device2.ConnectivityHelper;
import app.device2.DeviceInfo;
import app.deviceadmin2.DeviceAdminManager;
import app.deviceguid.DeviceGuidStorage;
import app.di.provider.SwitchingProvider;
import app.di.providers.AppModule;
import app.di.providers.LogHeaderFormatter;
import app.enterprise.Notifier;
import app.location.LocationStateProvider;
import app.sytara.error.CountTracker;
import app.sytara.error.LifecycleController;
import app.sytara.error.SytaraErrorEventSenderController;
import app.sytara.error.RecordStore;
import app.registration2.PreferenceStore;
import app.settings.SettingsStore;
import breach.adapter.BreachDataSource;
import com.peltara.plugin.location.internal.GpsSettingsManager;
import com.peltara.plugin.notifications.internal.telemetry.NotificationTelemetryController;
import com.peltara.plugin.notifications.internal.telemetry.StateCheck;
import com.peltara.plugin.notifications.internal.telemetry.TelemetryEventStore;
import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;
import dailycheckin.ServiceFactory;
import events.EventSubject;
import identity.data.DocumentStore;
import kotlinx.coroutines.CoroutineDispatcher;
import rx.Observable;
import util.factory.DependencyFactory;
import util.provider.DependencyProvider;

public final class ComponentProvider implements DependencyFactory
{
    /**
     * Held as Object because its meaning depends on caseIndex: a DependencyProvider for cases 0 to
     * 4, and an AppModule for the default branch.
     */
    public final Object extra;
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;
    public final DependencyProvider thirdProvider;
    public final DependencyProvider fourthProvider;

    public final int caseIndex;

    public ComponentProvider(DependencyProvider firstProvider,
                             DependencyProvider secondProvider,
                             DependencyProvider thirdProvider,
                             DependencyProvider fourthProvider,
                             DependencyProvider extra, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.extra = extra;
    }

    /**
     * Objects built this way always take the default branch; the two switching providers, the
     * service provider and the service factory fill slots one to four in that order.
     */
    public ComponentProvider(AppModule appModule,
                             SwitchingProvider switchingProvider1,
                             SwitchingProvider switchingProvider2,
                             DependencyProvider serviceProvider,
                             ServiceFactory serviceFactory)
    {
        this.caseIndex = 5;
        this.extra = appModule;
        this.firstProvider = switchingProvider1;
        this.secondProvider = switchingProvider2;
        this.thirdProvider = serviceProvider;
        this.fourthProvider = serviceFactory;
    }

    @Override
    public final Object get() {
        // Provider values are cast to each constructor's parameter types, so a miswired provider
        // surfaces as ClassCastException when get() runs, not when this object is built.
        switch (this.caseIndex) {
            case 0:
                return new BreachManagerImpl(
                    (BreachDataSource) this.firstProvider.get(),
                    (Notifier) this.secondProvider.get(),
                    (DocumentStore) this.thirdProvider.get(),
                    (SharedPreferences) this.fourthProvider.get(),
                    (CoroutineDispatcher) ((DependencyProvider) this.extra).get());
            case 1:
                return new SytaraErrorEventSenderController(
                    (CountTracker) this.firstProvider.get(),
                    (RecordStore) this.secondProvider.get(),
                    (LifecycleController) this.thirdProvider.get(),
                    (rx.Scheduler) this.fourthProvider.get(),
                    (Logger) ((DependencyProvider) this.extra).get());
            case 2:
                return new LocationStateProvider(
                    (Application) this.firstProvider.get(),
                    (GpsSettingsManager) this.secondProvider.get(),
                    (DeviceAdminManager) this.thirdProvider.get(),
                    (SettingsStore) this.fourthProvider.get(),
                    (SharedPreferences) ((DependencyProvider) this.extra).get());
            case 3:
                return new CallLogLookupClient(
                    (BulkLookupRequestFactory) this.firstProvider.get(),
                    (RestClientProvider) this.secondProvider.get(),
                    (CallLogResponseMapper) this.thirdProvider.get(),
                    (ConnectivityHelper) this.fourthProvider.get(),
                    (Logger) ((DependencyProvider) this.extra).get());
            case 4:
                return new NotificationTelemetryController(
                    (rx.Scheduler) this.firstProvider.get(),
                    (TelemetryEventStore) this.secondProvider.get(),
                    (StateCheck) this.thirdProvider.get(),
                    (Observable) this.fourthProvider.get(),
                    (EventSubject) ((DependencyProvider) this.extra).get());
            // Reached for index 5 and for any value other than 0 to 4; extra must then hold an
            // AppModule, otherwise the cast throws ClassCastException.
            default:
                AppModule appModule = (AppModule) this.extra;
                Context context = (Context) this.firstProvider.get();
                DeviceGuidStorage deviceGuidStorage = (DeviceGuidStorage) this.secondProvider.get();
                PreferenceStore preferenceStore = (PreferenceStore) this.thirdProvider.get();
                DeviceInfo deviceInfo = (DeviceInfo) this.fourthProvider.get();
                // Calling getClass() on the module throws NullPointerException when extra is null,
                // but only after all four providers above have already been queried.
                appModule.getClass();
                // Constructor order differs from the read order above: device info goes second,
                // before the GUID storage and the preference store.
                return new LogHeaderFormatter (context, deviceInfo, deviceGuidStorage, preferenceStore);
        }
    }
}
