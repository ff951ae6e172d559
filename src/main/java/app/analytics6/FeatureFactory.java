/*
 * Maps a fixed index to one binding. Its get pulls a single value from the provider, casts it to
 * the type the index expects and, for most indices, wraps it in a newly constructed object.
 * Indices 17 and 18 instead return the provided object itself after rejecting null. Any index
 * outside 0 to 25, including negatives, falls through to a PausedReasonStore built from a
 * Listener. Every branch calls provider.get() exactly once, and a cast that does not match the
 * provider's value throws ClassCastException during get rather than at construction.
 */
package app.analytics6;

import app.analytics7.AnalyticsDataStore;
import battery.BatteryLevelMonitor;
import billing.PurchasePrefs;
import app.alletec.MessageHandler;
import app.broadcast.InstallReceiverRegistration;
import deeplink.referral.ReferralDeepLinkHandler;
import app.device2.ComponentToggler;
import app.devicepolicy.SharedPreferencesPermissionStore;
import app.enterprise.EnterpriseGuidStore;
import feature.gate.SafeBrowsingCoreInitializer;
import app.features3.StickyNotificationFeature;
import app.identity2.LoggerHolder;
import app.module.AccountCheck;
import app.navigation3.IntentStreamSource;
import app.partner.MsisdnTokenMigrator;
import app.permission2.PermissionHelper;
import app.registration2.PreferenceStore;
import root.detection.internal.RootDetectionSettings;
import app.safebrowsing4.PausedReasonStore;
import app.safebrowsing5.Listener;
import app.safebrowsing5.SafeBrowsingInitializer;
import app.scream.ScreamVibrationState;
import secureprefs.SecurePreferenceCache;
import snap.ZenmeViaStore;
import snap.token.SnapTokenParser;
import app.welviro.SpamTextProtectionSectionDataSource;
import app.billing.PreferencesHolder;
import app.toggle2.ToggleSource;
import app.util.ConnectivityObserverImpl;
import app.util.PhotoFileManager;
import app.vpn3.VpnPreferences;

import com.peltara.plugin.notifications.internal.telemetry.NotificationTelemetryController;

import java.util.Set;

public final class FeatureFactory implements dagger.internal.Factory {
    /**
     * Fixed per instance, so one FeatureFactory serves exactly one binding; the switch in get is
     * evaluated again on each call.
     */
    public final int index;

    /**
     * Must yield SharedPreferences for indices 1, 2, 5, 10, 12, 14, 15 and 25, a Context for 6, 7
     * and 8, and an Application for 16 and 19.
     */
    public final javax.inject.Provider provider;

    public FeatureFactory(javax.inject.Provider provider, int index) {
        this.index = index;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (index) {
            // Example: new FeatureFactory(p, 0).get() casts p.get() to a Set and returns a new
            // CompositeNetworkAttributesProvider over it. A second get builds another one around
            // whatever p returns at that time.
            case 0:
                Object obj = provider.get();
                CompositeNetworkAttributesProvider compositeNetworkAttributesProvider = new CompositeNetworkAttributesProvider((Set) obj);
                return compositeNetworkAttributesProvider;
            case 1:
                Object obj2 = provider.get();
                return new AnalyticsDataStore((android.content.SharedPreferences) obj2);
            case 2:
                Object obj3 = provider.get();
                return new SharedPreferencesPermissionStore((android.content.SharedPreferences) obj3);
            case 3:
                Object obj4 = provider.get();
                return new SpamTextProtectionSectionDataSource((app.welviro.StatusSource) obj4);
            case 4:
                Object obj5 = provider.get();
                return new ReferralDeepLinkHandler((IntentStreamSource) obj5);
            case 5:
                Object obj6 = provider.get();
                return new PreferencesHolder((android.content.SharedPreferences) obj6);
            case 6:
                Object obj7 = provider.get();
                return new ConnectivityObserverImpl((android.content.Context) obj7);
            case 7:
                Object obj8 = provider.get();
                PhotoFileManager photoFileManager = new PhotoFileManager((android.content.Context) obj8);
                return photoFileManager;
            case 8:
                Object obj9 = provider.get();
                return new ComponentToggler((android.content.Context) obj9);
            case 9:
                Object obj10 = provider.get();
                return new AccountCheck((account2.AccountSettingsProvider) obj10);
            case 10:
                Object obj11 = provider.get();
                android.content.SharedPreferences preferences = (android.content.SharedPreferences) obj11;
                return new LoggerHolder();
            case 11:
                Object obj12 = provider.get();
                return new EnterpriseGuidStore((SecurePreferenceCache) obj12);
            case 12:
                Object obj13 = provider.get();
                return new ZenmeViaStore((android.content.SharedPreferences) obj13);
            case 13:
                Object obj14 = provider.get();
                return new SnapTokenParser((PreferenceStore) obj14);
            case 14:
                Object obj15 = provider.get();
                return new VpnPreferences((android.content.SharedPreferences) obj15);
            case 15:
                Object obj16 = provider.get();
                return new PurchasePrefs((android.content.SharedPreferences) obj16);
            case 16:
                Object obj17 = provider.get();
                return new BatteryLevelMonitor((android.app.Application) obj17);
            case 17:
                Object obj18 = provider.get();
                PermissionHelper permissionHelper = (PermissionHelper) obj18;
                // Pass-through binding: a null from the provider throws NullPointerException here
                // instead of being returned.
                if (permissionHelper == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return permissionHelper;
            case 18:
                Object obj19 = provider.get();
                NotificationTelemetryController notificationTelemetryController = (NotificationTelemetryController) obj19;
                // Same pass-through rule as index 17, applied to the telemetry controller.
                if (notificationTelemetryController == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return notificationTelemetryController;
            case 19:
                Object obj20 = provider.get();
                return new MsisdnTokenMigrator((android.app.Application) obj20);
            case 20:
                Object obj21 = provider.get();
                return new SafeBrowsingCoreInitializer((SafeBrowsingInitializer) obj21);
            case 21:
                Object obj22 = provider.get();
                return new ScreamVibrationState((com.peltara.plugin.lmscommons.utils.VibrationContext) obj22);
            case 22:
                Object obj23 = provider.get();
                return new MessageHandler((app.rx.subjects.AuthDataSubject) obj23);
            case 23:
                Object obj24 = provider.get();
                return new InstallReceiverRegistration((androidx.core.app.e_2) obj24);
            case 24:
                Object obj25 = provider.get();
                return new StickyNotificationFeature((ToggleSource) obj25);
            case 25:
                Object obj26 = provider.get();
                return new RootDetectionSettings((android.content.SharedPreferences) obj26);
            default:
                // Reached for 26 and above or any negative index, so an out-of-range index builds
                // a PausedReasonStore rather than failing, as long as the value is a Listener.
                Object obj27 = provider.get();
                return new PausedReasonStore((Listener) obj27);
        }

    }
}
