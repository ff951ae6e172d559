package app.partner;

import android.content.SharedPreferences;

import account2.AccountSettingsProvider;

import app.analytics.AnalyticsListener;

import app.telephony.CarrierInfo;

import entitlement.PreferenceSource;

import java.util.Locale;
import java.util.Set;

import managedservices.ManagedService;

import secureprefs.SecurePreferenceCache;

import features.FeatureGroup;

public final class BrandingPreferencesMigrator {
    public final CarrierInfo partnerConfig;
    public final Set<Object> observers;
    public final AnalyticsListener galtaRa;
    public final PreferenceSource featureFlags;
    public final SharedPreferences preferences;
    public final AccountSettingsProvider settings;
    public final FeatureGroup analyticsTracker;
    public final ManagedService productSource;
    public final rx.subjects.PublishSubject<String> partnerNameSubject;
    public final SecurePreferenceCache secureStorage;

    public BrandingPreferencesMigrator(CarrierInfo partnerConfig, Set observers, AnalyticsListener galtaRa, PreferenceSource featureFlags, SharedPreferences preferences, AccountSettingsProvider settings, FeatureGroup analyticsTracker, rx.subjects.PublishSubject partnerNameSubject, ManagedService productSource, SecurePreferenceCache secureStorage) {
        this.partnerConfig = partnerConfig;
        this.observers = observers;
        this.galtaRa = galtaRa;
        this.featureFlags = featureFlags;
        this.preferences = preferences;
        this.settings = settings;
        this.productSource = productSource;
        this.analyticsTracker = analyticsTracker;
        this.partnerNameSubject = partnerNameSubject;
        this.secureStorage = secureStorage;
        // Moves plain branding values into secure storage, once per version step.
        for(int version = preferences.getInt("branding_utils_version", 1); version < 2; ++version) {
            if(version < 2) {
                String product = preferences.getString("product", null);
                String partnerName = preferences.getString("campaign_partner_name", null);
                String entitlementType = preferences.getString("campaign_entitlement_type", null);
                String productAnalytics = preferences.getString("productAnalytics", null);
                // All four values must be non-empty. Otherwise nothing moves and the version stays
                // at 1, so the check repeats on the next construction.
                if(product != null && !product.isEmpty() && partnerName != null && !partnerName.isEmpty() && entitlementType != null && !entitlementType.isEmpty() && productAnalytics != null && !productAnalytics.isEmpty()) {
                    secureStorage.putStringSafe("product", product);
                    secureStorage.putStringSafe("productAnalytics", productAnalytics);
                    // Compares against the partner name already in secure storage, which defaults
                    // to empty, so this must run before the write below. A name that is unchanged
                    // apart from case sends nothing.
                    if(!partnerName.equalsIgnoreCase(this.getPartnerName())) {
                        partnerNameSubject.onNext(partnerName);
                    }
                    // Stored lowercased with Locale.US, e.g. "PartnerX" becomes "partnerx", so the
                    // result does not depend on the device locale.
                    secureStorage.putStringSafe("campaign_partner_name", partnerName.toLowerCase(Locale.US));
                    secureStorage.putStringSafe("campaign_entitlement_type", entitlementType);
                    // Removing the plain keys and writing version 2 share one edit. apply updates
                    // memory at once and writes to disk asynchronously.
                    preferences.edit().remove("product").remove("campaign_partner_name").remove("campaign_entitlement_type").remove("productAnalytics").putInt("branding_utils_version", 2).apply();
                }
            }
        }
    }

    public final String getPartnerName() {
        return this.secureStorage.getStringSafe("campaign_partner_name", "");
    }
}
