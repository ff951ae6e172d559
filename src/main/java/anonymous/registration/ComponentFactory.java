/*
 * Builds one of six objects on demand, chosen by the integer kind: a registration controller, a
 * block-task executor, a cashier client, a location provider, a scream service, or an observable
 * over auth data that updates account state. Up to eight injected providers are held in positional
 * slots. get() reads them by position, so what each slot must supply depends on kind. Nothing is
 * cached: every get() call queries the providers again and returns a fresh object. The first
 * constructor accepts any kind, while the second fixes kind to 5, which lands in the default
 * branch.
 */
package anonymous.registration;

import account2.AccountSettingsProvider;
import account2.TokenStore;
import app.premium4.AccountStateManager;
import app.premium4.AccountStateUpdater;
import app.premium4.SettingsConstants;
import android.content.Context;
import android.os.PowerManager;

import provisioning.anonymous.AnonymousRegistrationManager;
import javax.inject.Provider;
import binding.LazyFactory;
import app.bootstrap.ModuleFactory2;
import app.cashier.CashierClient;
import app.cashier.CashierRestClient;
import cashier.CashierSettings;
import app.cashier.OneDayTimeout;
import app.cashier.RestClientHolder;
import app.cashier.ThreeDayTimeout;
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore;
import com.peltara.plugin.location.internal.CellIdCollector;
import com.peltara.plugin.location.internal.GpsStateTracker;
import com.peltara.plugin.location.internal.LocationProvider;
import com.peltara.plugin.location.internal.LocationSettings;
import com.peltara.shaded.slf4j.Logger;
import app.device2.DeviceInfo;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import app.info.InstanceProvider;
import app.sytara.error.AuthListener;
import app.hiya.CyveRoApi;
import app.hiya.push.HiyaBlockTaskExecutor;
import app.hiya.push.HiyaPhoneNumberLookup;
import scheduler.api.JobStoreProvider;
import features.FeatureGroup;
import app.callback.Listener;
import metadata.MetadataManager;
import app.navigation2.ActivityTracker;
import app.enterprise.Notifier;
import app.notify.model.NotificationController;
import onboarding.PermissionsOnboardingProvider;
import app.di.providers.ViewServiceFactory;
import app.push.token.PushTokenRefresher;
import rx.Observable;
import rx.Scheduler;
import app.scream.ScreamDependencies;
import app.scream.ScreamReporter;
import app.scream.ScreamService;
import app.scream.ScreamSoundPlayer;
import app.scream.ScreamState;
import app.scream.ScreamVibrationState;
import subjects.AuthDataSubject;
import app.reactive.ValueSubject;
import app.telephony.CarrierInfo;

/**
 * Factory for centralized dependency injection.
 */
public final class ComponentFactory implements Provider {
    /**
     * Selects the branch in get(). Values 0 to 4 have their own case, and every other value, such
     * as 5 or 7, builds the account-state observable.
     */
    public final int kind;
    public final InstanceProvider first;
    public final InstanceProvider second;
    public final InstanceProvider third;
    public final InstanceProvider fourth;
    public final InstanceProvider fifth;
    public final InstanceProvider sixth;
    public final InstanceProvider seventh;
    /**
     * Typed Object because the second constructor stores a SettingsConstants here. Cases 0 to 4
     * cast it to InstanceProvider, so for those kinds it must hold one or get() throws
     * ClassCastException.
     */
    public final Object last;

    /**
     * Slots are filled in argument order, p into first through p8 into last, and that order must
     * match the order in which the chosen case reads them.
     */
    public ComponentFactory(InstanceProvider p, InstanceProvider p2, InstanceProvider p3, InstanceProvider p4, InstanceProvider p5, InstanceProvider p6, InstanceProvider p7, InstanceProvider p8, int kind) {
        this.kind = kind;
        this.first = p;
        this.second = p2;
        this.third = p3;
        this.fourth = p4;
        this.fifth = p5;
        this.sixth = p6;
        this.seventh = p7;
        this.last = p8;
    }

    /**
     * Kind 5 routes get() into the default branch. Each argument is stored in an InstanceProvider
     * field, so each of these parameter types is an InstanceProvider. The default branch reads the
     * slots as auth data, metadata, token store, account state, device GUID, notifier and
     * scheduler, in that order.
     */
    public ComponentFactory(SettingsConstants settingsConstants, InstanceProvider authDataSubjectProvider, ModuleFactory2 moduleFactory2, InstanceProvider tokenStoreProvider, InstanceProvider accountStateManagerProvider, InstanceProvider deviceGuidStoreProvider, PermissionsOnboardingProvider permissionsOnboardingProvider, ViewServiceFactory viewServiceFactory) {
        this.kind = 5;
        this.last = settingsConstants;
        this.first = authDataSubjectProvider;
        this.second = moduleFactory2;
        this.third = tokenStoreProvider;
        this.fourth = accountStateManagerProvider;
        this.fifth = deviceGuidStoreProvider;
        this.sixth = permissionsOnboardingProvider;
        this.seventh = viewServiceFactory;
    }

    /**
     * Java evaluates constructor arguments left to right, so in cases 0, 1 and 3 the slots are
     * queried in order from first to last.
     */
    @Override
    public Object get() {
        InstanceProvider provider = this.first;
        InstanceProvider provider2 = this.second;
        InstanceProvider provider3 = this.third;
        InstanceProvider provider4 = this.fourth;
        InstanceProvider provider5 = this.fifth;
        InstanceProvider provider6 = this.sixth;
        InstanceProvider provider7 = this.seventh;
        Object obj = this.last;
        switch (this.kind) {
            case 0:
                AnonymousRegistrationController result = new AnonymousRegistrationController((AccountSettingsProvider) provider.get(), (AuthListener) provider2.get(), (Scheduler) provider3.get(), (PushTokenRefresher) provider4.get(), (AnonymousRegistrationManager) provider5.get(), (FeatureGroup) provider6.get(), (Listener) provider7.get(), (ActivityTracker) ((InstanceProvider) obj).get());
                return result;
            case 1:
                HiyaBlockTaskExecutor result2 = new HiyaBlockTaskExecutor((Context) provider.get(), (CyveRoApi) provider2.get(), (JobStoreProvider) provider3.get(), (SdkVersion) provider4.get(), (NotificationController) provider5.get(), (HiyaPhoneNumberLookup) provider6.get(), (Scheduler) provider7.get(), (Logger) ((InstanceProvider) obj).get());
                return result2;
            case 2:
                // reads the static field so the class is initialized before the providers are queried
                Object defaultConfig = CashierClient.DEFAULT_CONFIG;
                CashierRestClient cashierRestClient = (CashierRestClient) provider.get();
                RestClientHolder restClientHolder = (RestClientHolder) provider2.get();
                ThreeDayTimeout threeDayTimeout = (ThreeDayTimeout) provider3.get();
                AccountSettingsProvider accountSettingsProvider = (AccountSettingsProvider) provider4.get();
                OneDayTimeout oneDayTimeout = (OneDayTimeout) provider5.get();
                CashierSettings cashierSettings = (CashierSettings) provider6.get();
                DeviceInfo deviceInfo = (DeviceInfo) provider7.get();
                CarrierInfo carrierInfo = (CarrierInfo) ((InstanceProvider) obj).get();
                CashierClient result3 = new CashierClient(cashierRestClient, threeDayTimeout, accountSettingsProvider, deviceInfo, carrierInfo);
                return result3;
            case 3:
                // Same static-field read as in case 2, done before any slot is queried.
                Object locationDefault = LocationProvider.DEFAULT_INSTANCE;
                LocationProvider result4 = new LocationProvider((LocationSettings) provider.get(), (GpsStateTracker) provider2.get(), (AuthDataSubject) provider3.get(), (Observable) provider4.get(), (CellIdCollector) provider5.get(), (Observable) provider6.get(), (PermissionChecker) provider7.get(), (FeatureGroup) ((InstanceProvider) obj).get());
                return result4;
            case 4:
                Object defaultTag = ScreamService.DEFAULT_TAG;
                // The fifth slot is passed wrapped by LazyFactory.lazy rather than queried, so it
                // is the only provider in this case that get() does not call.
                ScreamService result5 = new ScreamService((ScreamSoundPlayer) provider.get(), (ScreamReporter) provider2.get(), (ScreamDependencies) provider3.get(), (PowerManager) provider4.get(), LazyFactory.lazy(provider5), (ScreamState) provider6.get(), (ScreamVibrationState) provider7.get(), (ValueSubject) ((InstanceProvider) obj).get());
                return result5;
            default:
                // Held as an Observable so that doOnNext and subscribeOn can be chained on it.
                Observable observable = (AuthDataSubject) provider.get();
                MetadataManager metadataManager = (MetadataManager) provider2.get();
                TokenStore tokenStore = (TokenStore) provider3.get();
                AccountStateManager accountStateManager = (AccountStateManager) provider4.get();
                DeviceGuidStore deviceGuidStore = (DeviceGuidStore) provider5.get();
                Notifier notifier = (Notifier) provider6.get();
                Scheduler scheduler = (Scheduler) provider7.get();
                // Returns a new chain without subscribing to it. For each item the subject emits,
                // the single AccountStateUpdater built here runs before the item passes
                // downstream. subscribeOn makes the subscription to the subject happen on the
                // scheduler from the seventh slot.
                return observable.doOnNext(new AccountStateUpdater(metadataManager, tokenStore, accountStateManager, deviceGuidStore, notifier)).subscribeOn(scheduler);
        }
    }
}
