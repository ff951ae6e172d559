/*
 * Resolves one dependency per factory instance. The index fixed at construction selects a switch
 * branch in get, which pulls a value from the single provider, casts it to the type that branch
 * expects and, for most indices, wraps it in a newly built object. Indices 19 and 20 go through
 * resolveSource, which returns the provided object itself after a null check instead of wrapping
 * it. The casts run only at resolution time, so a provider whose value does not fit the index
 * fails during get with ClassCastException, not at construction. Nothing is cached here, so each
 * get constructs its result again.
 */
package app.analytics6;

import app.analysis.LoggerHolder;
import app.analysis.VpnPermissionChecker;
import analytics.events.AnalyticsHelperHolder;
import app.breach6.DismissedBreachStore;
import app.cipher.CryptoHelper;
import app.contacts.ui.JaltaTecSetupStore;
import app.di2.EmptyHolder;
import app.evrato.AlteFenHelper;
import feature.gate.SafeBrowsingCoreInitializer;
import feature.gate.SafeBrowsingSettingsSync;
import app.handlers.RatePlanChangeCommandBuilder;
import app.handlers.RatePlanStateStore;
import app.init2.Callback;
import app.network.loader.PageLoader;
import provisioning.EligibilityRules;
import app.removeaccount.ServiceRemovedDialogPreferences;
import root.detection.internal.RootSharedPreferences;
import app.routing.UserEntitlementRepository;
import app.sensors.ApplicationSensors;
import app.session2.WifiScanResultsTaskFactory;
import app.state.SubjectHolder;
import app.evbetra.LoggingAuthStore;
import app.theft.DalmeRoLifecycle;
import app.account2.MasterTokenStore;
import vpn.service2.VpnInitializer;

import com.peltara.plugin.notifications.internal.telemetry.SystemNotificationChecker;
import com.peltara.shaded.slf4j.Logger;

import java.util.Set;

import rx.Observable;

/**
 * Builds one binding per index from a single provider. Any unmatched index, 25 and above or
 * negative, yields a AlteFenHelper that receives the provider itself rather than a value from
 * it.
 */
public final class CoreFactory implements dagger.internal.Factory {
    /**
     * Selects the binding for both get and resolveSource and never changes after construction.
     */
    public final int index;

    /**
     * Shared by every branch, so its value's runtime type must match what the chosen index casts
     * to. For example, indices 0, 2, 4, 5, 7 and 12 need SharedPreferences, and indices 9, 13 and
     * 24 need an Application.
     */
    public final javax.inject.Provider provider;

    public CoreFactory(javax.inject.Provider provider, int index) {
        this.index = index;
        this.provider = provider;
    }

    /**
     * Returns the provided safe-browsing component for bindings 19 and 20; it must not be null.
     */
    public final Callback resolveSource() {
        // Only index 19 has its own branch. Index 20 falls to default and casts to
        // SafeBrowsingSettingsSync, and so does any other index if this method is called directly.
        // Calling it for another index therefore expects a SafeBrowsingSettingsSync from the
        // provider.
        switch (index) {
            case 19:
                SafeBrowsingCoreInitializer safeBrowsingCoreInitializer = (SafeBrowsingCoreInitializer) this.provider.get();
                // A null from the provider throws at this point instead of being handed to the
                // caller.
                if (safeBrowsingCoreInitializer == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return safeBrowsingCoreInitializer;
            default:
                SafeBrowsingSettingsSync safeBrowsingSettingsSync = (SafeBrowsingSettingsSync) this.provider.get();
                Logger logger = LoggerHolder.logger;
                if (safeBrowsingSettingsSync == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return safeBrowsingSettingsSync;
        }
    }

    @Override
    public final Object get() {
        // Each numbered branch calls provider.get() exactly once per get, so whether the
        // dependency is shared or fresh is decided by the provider's own scoping.
        switch (index) {
            case 0:
                Object obj = provider.get();
                return new NetworkAttributesManager((android.content.SharedPreferences) obj);
            case 1:
                Object obj2 = provider.get();
                return new AnalyticsHelperHolder((app.analytics8.AnalyticsHelper) obj2);
            case 2:
                Object obj3 = provider.get();
                return new ServiceRemovedDialogPreferences((android.content.SharedPreferences) obj3);
            case 3:
                Object obj4 = provider.get();
                return new RatePlanChangeCommandBuilder((app.rx.subjects.AuthDataSubject) obj4);
            case 4:
                Object obj5 = provider.get();
                return new RatePlanStateStore((android.content.SharedPreferences) obj5);
            case 5:
                Object obj6 = provider.get();
                return new JaltaTecSetupStore((android.content.SharedPreferences) obj6);
            case 6:
                Object obj7 = provider.get();
                return new UserEntitlementRepository((app.plan.PlanRepository) obj7);
            case 7:
                Object obj8 = provider.get();
                return new DismissedBreachStore((android.content.SharedPreferences) obj8);
            case 8:
                Object obj9 = provider.get();
                return new WifiScanResultsTaskFactory((app.device2.SdkVersion) obj9);
            case 9:
                Object obj10 = provider.get();
                return new ApplicationSensors((android.app.Application) obj10);
            case 10:
                Object obj11 = provider.get();
                app.rx.subjects.BehaviorSubject behaviorSubject = (app.rx.subjects.BehaviorSubject) obj11;
                // The subject is set on the holder's field after construction rather than passed
                // to the constructor.
                SubjectHolder subjectHolder = new SubjectHolder(0);
                subjectHolder.subject = behaviorSubject;
                return subjectHolder;
            case 11:
                Object obj12 = provider.get();
                app.crypto.EncryptionParams encryptionParams = (app.crypto.EncryptionParams) obj12;
                return new CryptoHelper();
            case 12:
                Object obj13 = provider.get();
                return new com.peltara.fcm.internal.FcmTokenManager((android.content.SharedPreferences) obj13);
            case 13:
                Object obj14 = provider.get();
                return new MasterTokenStore((android.app.Application) obj14);
            case 14:
                Object obj15 = provider.get();
                return new VpnInitializer((vpn.service2.Pkcs12Builder) obj15);
            case 15:
                Object obj16 = provider.get();
                return new LoggingAuthStore((app.callback4.Source) obj16);
            case 16:
                Object obj17 = provider.get();
                return new EligibilityRules((premium.provisioning.PremiumStatusStore) obj17);
            case 17:
                Object obj18 = provider.get();
                Set set = (Set) obj18;
                EmptyHolder emptyHolder = new EmptyHolder();
                Observable.from(set);
                return emptyHolder;
            case 18:
                Object obj19 = provider.get();
                return new SystemNotificationChecker((android.content.Context) obj19);
            case 19:
                // Indices 19 and 20 share resolveSource, which branches on index again to choose
                // the cast.
                return this.resolveSource();
            case 20:
                return this.resolveSource();
            case 21:
                Object obj20 = provider.get();
                return new VpnPermissionChecker((vpn.service.VpnPermissionRequester) obj20);
            case 22:
                Object obj21 = provider.get();
                return new DalmeRoLifecycle((app.theft.DalmeRoService) obj21);
            case 23:
                Object obj22 = provider.get();
                return new PageLoader((com.peltara.restclient.RestClient) obj22);
            case 24:
                Object obj23 = provider.get();
                return new RootSharedPreferences((android.app.Application) obj23);
            default:
                // Unlike every numbered case, this branch never calls provider.get().
                return new AlteFenHelper(provider);
        }
    }
}
