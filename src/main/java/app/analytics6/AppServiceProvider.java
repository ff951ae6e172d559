/*
 * Builds one service object per call from a single upstream provider, with the branch chosen by
 * the fixed integer switchId. The constructor or create stores the provider and id. get then pulls
 * one value from the provider, casts it to the type that branch expects and passes it to a new
 * instance, so each get call builds a fresh object. Three ids go through provideNonNull instead,
 * which returns the upstream object itself after rejecting null. A wrong upstream type shows up as
 * a ClassCastException only when get runs.
 */
package app.analytics6;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import app.accountclient.AccountClient;
import app.accounts.AccountRepository;
import app.holder3.ApplicationHolder;
import subjects.AuthDataSubject;
import autofill3.AutoFillPreferences;
import battery.BatteryLevelMonitor;
import app.billing.BillingClientFactory;
import app.billing.BillingManager;
import app.buildinfo.BuildInfoReader;
import app.config.ConfigSource;
import app.configreader.ConfigReader;
import app.configwatch.ConfigWatcher;
import app.database.AppDatabaseHelper;
import app.device.DeviceInfoProvider;
import app.deviceadmin.DeviceAdminState;
import app.deviceadmin.DeviceAdminWarningProvider;
import app.environment.ContextEnvironment;
import app.environment.EnvironmentInfo;
import app.environmentcheck.EnvironmentChecker;
import app.eventsdb.EventDao;
import app.eventsdb.EventRepository;
import app.featureflags.FeatureFlagProvider;
import features.FeatureGroup;
import app.holder.ContextHolder;
import app.http.ApiClient;
import app.init2.Callback;
import app.lifecycle.ApplicationLifecycleMonitor;
import app.network3.NetworkStateMonitor;
import devicemetadata.PreferenceMigrator;
import app.billing.PurchaseProcessor;
import app.purchase.PurchaseStore;
import app.registration.RegistrationCallback;
import app.remote.RemoteRequestHandler;
import app.util.ResourceProvider;
import app.scheduler.TaskScheduler;
import app.security.SecurityCallback;
import app.sytara.error.AuthListener;
import app.settings4.SettingsStore;
import app.startup.StartupCallback;
import app.tasks.ScheduledTaskRunner;
import com.att.mobilesecurity.compose.network.safeshoppingbanking.BlockedWebsiteCacheManagerImpl;
import util.provider.Provider;

public final class AppServiceProvider implements app.info.Provider {

    /**
     * Selects the branch in both get and provideNonNull and never changes after construction; any
     * id not listed in get falls to its default branch.
     */
    public final int switchId;
    /**
     * The only upstream source; every branch reads it exactly once per call.
     */
    public final Provider provider;

    public AppServiceProvider(Provider provider, int switchId) {
        this.switchId = switchId;
        this.provider = provider;
    }

    /**
     * Uses id 29, which matches no case in get, so create(p).get() takes the default branch and
     * builds an ApplicationLifecycleMonitor around the provider's Application.
     */
    public static AppServiceProvider create(Provider provider) {
        return new AppServiceProvider(provider, 29);
    }

    /**
     * Returns the upstream object unchanged after a null check, cast to the callback type for the
     * id: 16 gives StartupCallback, 20 gives RegistrationCallback, and every other id, such as 26
     * from get, gives SecurityCallback.
     */
    public final Callback provideNonNull() {
        return switch (this.switchId) {
            case 16 -> {
                StartupCallback instance = (StartupCallback) this.provider.get();
                // A null value is refused with a NullPointerException rather than handed on as a
                // Callback.
                if (instance == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                yield instance;
            }
            case 20 -> {
                RegistrationCallback instance = (RegistrationCallback) this.provider.get();
                if (instance == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                yield instance;
            }
            default -> {
                SecurityCallback instance = (SecurityCallback) this.provider.get();
                if (instance == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                yield instance;
            }
        };
    }

    @Override
    public final Object get() {
        // Each case reads the provider once and wraps the result in a new object, so two calls
        // return two distinct instances.
        return switch (this.switchId) {
            case 0 -> new PreferencesHolder((SharedPreferences) this.provider.get());
            case 1 -> new RemoteRequestHandler((ApiClient) this.provider.get());
            case 2 -> new AccountRepository((AccountClient) this.provider.get());
            case 3 -> new FeatureFlagProvider((FeatureGroup) this.provider.get());
            case 4 -> new BlockedWebsiteCacheManagerImpl((SharedPreferences) this.provider.get());
            case 5 -> new BuildInfoReader((EnvironmentInfo) this.provider.get());
            case 6 -> new ConfigReader((ConfigSource) this.provider.get());
            case 7 -> new ConfigWatcher((ConfigSource) this.provider.get());
            case 8 -> new ScheduledTaskRunner((TaskScheduler) this.provider.get());
            case 9 -> new ResourceProvider((Context) this.provider.get());
            case 10 -> new DeviceAdminWarningProvider((DeviceAdminState) this.provider.get());
            case 11 -> new AuthListener((AuthDataSubject) this.provider.get());
            case 12 -> {
                Context context = (Context) this.provider.get();
                yield new ContextHolder(context);
            }
            case 13 -> new ContextEnvironment((Context) this.provider.get());
            case 14 -> new ApplicationHolder((Application) this.provider.get());
            case 15 -> new DeviceInfoProvider((Context) this.provider.get());
            // Ids 16, 20 and 26 return the provided object itself through provideNonNull instead
            // of constructing one.
            case 16 -> provideNonNull();
            case 17 -> new EnvironmentChecker((EnvironmentInfo) this.provider.get());
            case 18 -> new PurchaseProcessor((PurchaseStore) this.provider.get());
            case 19 -> new AutoFillPreferences((SharedPreferences) this.provider.get());
            case 20 -> provideNonNull();
            case 21 -> new BatteryLevelMonitor((Context) this.provider.get());
            case 22 -> new SettingsStore((SharedPreferences) this.provider.get());
            case 23 -> new BillingManager((BillingClientFactory) this.provider.get());
            case 24 -> new NetworkStateMonitor((ConnectivityManager) this.provider.get());
            case 25 -> new PreferenceMigrator((SharedPreferences) this.provider.get());
            case 26 -> provideNonNull();
            case 27 -> new EventRepository((EventDao) this.provider.get());
            // Unlike the other cases, this one adds fixed arguments after the Application: a
            // database file name, null and 3.
            case 28 -> new AppDatabaseHelper((Application) this.provider.get(), "lookout.db", null, 3);
            // Reached by 29 from create and by any other unlisted id, including negative ones.
            default -> new ApplicationLifecycleMonitor((Application) this.provider.get());
        };
    }
}
