/*
 * Builds one of 29 objects from the value of a single provider, chosen by an index fixed at
 * construction. Each get() call invokes provider.get() exactly once, casts the value to the
 * parameter type the chosen constructor expects and returns a new instance. The provider must
 * therefore supply a type that matches the index, for example a Context for 2 and 6 but a
 * SecurePreferenceCache for 15 and 16. A mismatch throws ClassCastException.
 */
package dailycheckin;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;
import java.util.Set;

import com.peltara.restclient.RestClientProvider;

import account2.AccountSettingsProvider;
import app.analytics.AnalyticsListener;
import app.announcements.AnnouncementsSource;
import app.auth.ServiceEligibilityStore;
import app.broadcasts.packages.PackageManagerEventRelay;
import app.callbacks4.SnapTokenDependencies;
import app.device2.DeviceInfo;
import app.device2.SdkVersion;
import app.holder.AnalyticsConfigHolder;
import app.items.HelpItemsProvider;
import app.logging.AnalyticsEventLogger;
import app.mitm.MitmConfigFetcher;
import app.network.monitor.NetworkSecuritySettingsStore;
import app.premium4.PremiumPreferences;
import app.push.signing.PushTokenSigningKeyRepository;
import app.push.token.PushTokenRefresher;
import app.rx.dispatch.ViewContextHolder;
import app.safebrowsing2.SafeBrowsingSettingsImpl;
import app.scan3.ScanStateProvider;
import app.security.event.ResourceVerifier;
import app.settings.sync.DeviceSettingsProviderAggregate;
import app.state.StateObservable;
import app.token.AccessTokenParser;
import app.vpn.VpnSettingsStore;
import app.safebrowsing5.HolderProvider;
import authdata.AuthStateSubject;
import browser.AndroidBrowserUris;
import crypto2.Crypto;
import data.category.CategoryList;
import devicemetadata.RestClientHolder;
import encryption.EncryptionParams;
import features.FeatureGroup;
import dagger.internal.Factory;
import com.google.gson.GsonBuilder;
import prefs.PreferenceSource;
import secureprefs.SecurePreferenceCache;
import sms.spamfilter.MsgFilterTaskFactoryImpl;
import snap.SnapDeviceIdentityProvider;
import ui.securitywarning.SecurityWarningPresenter;
import util.provider.Provider;
import vpn.service2.VpnStatusDelegate;

/**
 * A factory that creates one of several objects, chosen by index.
 */
public final class ServiceFactory implements Factory {
    /**
     * 0 to 27 select a named case, and any other value, negatives included, builds a
     * SecurityWarningPresenter.
     */
    public final int index;
    /**
     * Shared by every case, and its value is fetched anew on each get() call.
     */
    public final Provider provider;

    public ServiceFactory(final Provider provider, final int index) {
        this.index = index;
        this.provider = provider;
    }

    /**
     * Each call returns a fresh instance, and nothing is cached between calls.
     */
    @Override
    public final Object get() {
        Object providedObject = null;

        // Where a static field is read first, the read loads the class before the instance is created.
        switch (index) {
            case 0:
                // DailyCheckInScheduler sits in this package, so it needs no import.
                providedObject = new DailyCheckInScheduler((SdkVersion) provider.get());
                break;
            case 1:
                providedObject = new HelpItemsProvider((FeatureGroup) provider.get());
                break;
            case 2:
                providedObject = new ViewContextHolder((Context) provider.get());
                break;
            case 3:
                providedObject = new SafeBrowsingSettingsImpl((HolderProvider) provider.get());
                break;
            case 4:
                // Index 4 needs a built Gson, while index 21 needs a GsonBuilder, and the casts do
                // not accept one in place of the other.
                providedObject = new AccessTokenParser((Gson) provider.get());
                break;
            case 5:
                providedObject = new MsgFilterTaskFactoryImpl((AuthStateSubject) provider.get());
                break;
            case 6:
                providedObject = new DeviceInfo((Context) provider.get());
                break;
            case 7:
                providedObject = new StateObservable((AccountSettingsProvider) provider.get());
                break;
            case 8: {
                Object log = AndroidBrowserUris.LOG;
                // The value is fetched and cast, so a wrong type still throws here, but
                // AndroidBrowserUris is constructed without arguments.
                EncryptionParams encryptionParams = (EncryptionParams) provider.get();
                providedObject = new AndroidBrowserUris();
                break;
            }
            case 9:
                // Casting to the raw List checks only that the value is a List, not the type of
                // its elements.
                providedObject = new CategoryList((List) provider.get());
                break;
            case 10:
                // Indexes 10, 22 and 26 all take a SharedPreferences from the provider.
                providedObject = new PremiumPreferences((SharedPreferences) provider.get());
                break;
            case 11: {
                Object logger = VpnStatusDelegate.logger;
                providedObject = new VpnStatusDelegate((AuthStateSubject) provider.get());
                break;
            }
            case 12:
                // Indexes 12 and 14 both take a PushTokenRefresher.
                providedObject = new SnapDeviceIdentityProvider((PushTokenRefresher) provider.get());
                break;
            case 13: {
                Object log = SnapTokenDependencies.LOG;
                providedObject = new SnapTokenDependencies((Crypto) provider.get());
                break;
            }
            case 14: {
                Object log = PushTokenSigningKeyRepository.LOG;
                providedObject = new PushTokenSigningKeyRepository((PushTokenRefresher) provider.get());
                break;
            }
            case 15: {
                Object logger = ServiceEligibilityStore.logger;
                // Indexes 15 and 16 both require a SecurePreferenceCache.
                providedObject = new ServiceEligibilityStore((SecurePreferenceCache) provider.get());
                break;
            }
            case 16: {
                Object log = VpnSettingsStore.LOG;
                providedObject = new VpnSettingsStore((SecurePreferenceCache) provider.get());
                break;
            }
            case 17: {
                Object log = AnalyticsEventLogger.LOG;
                providedObject = new AnalyticsEventLogger((AnalyticsListener) provider.get());
                break;
            }
            case 18:
                // Indexes 18 and 23 both expect a RestClientProvider.
                providedObject = new RestClientHolder((RestClientProvider) provider.get());
                break;
            case 19: {
                Object actions = PackageManagerEventRelay.ACTIONS;
                // As with the List case, the raw Set cast leaves element types unchecked, and
                // index 25 relies on the same rule.
                providedObject = new PackageManagerEventRelay((Set) provider.get());
                break;
            }
            case 20:
                // The location classes are named in full because they are not imported.
                providedObject = new com.peltara.plugin.location.internal.LocationRequester((com.peltara.plugin.location.internal.LocationStore) provider.get());
                break;
            case 21:
                providedObject = new com.peltara.plugin.location.internal.LocationSerializer((GsonBuilder) provider.get());
                break;
            case 22: {
                Object defaultEnabled = NetworkSecuritySettingsStore.DEFAULT_ENABLED;
                providedObject = new NetworkSecuritySettingsStore((SharedPreferences) provider.get());
                break;
            }
            case 23: {
                Object retryPolicy = MitmConfigFetcher.retryPolicy;
                providedObject = new MitmConfigFetcher((RestClientProvider) provider.get());
                break;
            }
            case 24:
                providedObject = new ScanStateProvider((ResourceVerifier) provider.get());
                break;
            case 25:
                providedObject = new DeviceSettingsProviderAggregate((Set) provider.get());
                break;
            case 26:
                providedObject = new AnnouncementsSource((SharedPreferences) provider.get());
                break;
            case 27:
                // Indexes 17 and 27 both take an AnalyticsListener.
                providedObject = new AnalyticsConfigHolder((AnalyticsListener) provider.get());
                break;
            default:
                // Reached for index 28 and any other value outside 0 to 27.
                providedObject = new SecurityWarningPresenter((PreferenceSource) provider.get());
                break;
        }

        // Every case assigns a new object, so null is never returned.
        return providedObject;
    }
}
