/*
 * Fetches the device's entitlement and turns it into an AccountDataValue holding the feature set
 * and account settings. A failed or malformed request becomes FeaturesFetchException, and a null
 * entitlement becomes DeviceDisabledException. An entitlement missing features, an account state
 * or a category yields the shared EMPTY_RESULT. Otherwise the account is stored through the
 * repository, its category is resolved to an account type, and an expiration date is formatted
 * before the settings are built.
 */
package app.features;

import app.account2.AccountDataValue;
import accountdata.FeaturesSource;
import account2.AccountSettings;
import account2.AccountSettingsValue;
import entitlement2.AccountState;
import entitlement2.EntitlementState;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.entitlement2.EntitlementRequester;

import com.google.gson.JsonSyntaxException;
import com.peltara.plugin.account.internal.DeviceDisabledException;
import com.peltara.plugin.account.internal.FeaturesFetchException;
import com.peltara.plugin.entitlement.entitler.EntitlementRequestException;
import com.peltara.plugin.lmscommons.utils.Iso8601Dates;
import com.peltara.restclient.RetryPolicy;
import com.peltara.shaded.slf4j.Logger;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class FeaturesFetcher
implements FeaturesSource {
    public static final Logger LOG;
    /**
     * Shared result with an empty feature set and settings whose fields are all null; callers get
     * this same instance each time.
     */
    public static final AccountDataValue EMPTY_RESULT;
    public final EntitlementRequester entitlementRequester;
    public final AccountTypeResolver accountTypeResolver;
    public final FeaturesRepository featuresRepository;

    static {
        int version = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(FeaturesFetcher.class.getName());
        Set set = Collections.emptySet();
        if (set == null) {
            throw new NullPointerException("Null features");
        }
        Logger settingsLogger = AccountSettings.LOGGER;
        AccountSettingsValue emptySettings = new AccountSettingsValue(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        EMPTY_RESULT = new AccountDataValue(set, emptySettings);
    }

    public FeaturesFetcher(AccountTypeResolver accountTypeResolver, FeaturesRepository featuresRepository, EntitlementRequester client) {
        this.accountTypeResolver = accountTypeResolver;
        this.featuresRepository = featuresRepository;
        this.entitlementRequester = client;
    }

    @Override
    public AccountDataValue fetchFeatures() throws FeaturesFetchException, DeviceDisabledException {
        EntitlementState entitlementState;
        try {
            // One blocking request using the RetryPolicy built here; unchecked exceptions other
            // than the two caught below pass through unchanged.
            entitlementState = this.entitlementRequester.requestEntitlement(new RetryPolicy(30000, 0, 1.0f));
        }
        catch (JsonSyntaxException | EntitlementRequestException throwable) {
            throw new FeaturesFetchException();
        }
        if (entitlementState == null) {
            throw new DeviceDisabledException("Couldn't get features, because device has been disabled.");
        }
        // In this empty case storeAccount is not called, so the repository keeps whatever account
        // it held before.
        if (CollectionUtils.isEmpty(entitlementState.getFeatures()) || entitlementState.getAccountState() == null || StringUtils.isEmpty(entitlementState.getAccountState().getCategory())) {
            return EMPTY_RESULT;
        }
        AccountState accountState = entitlementState.getAccountState();
        // The account is stored before its type is resolved, so it stays saved even if
        // resolveAccountType throws.
        this.featuresRepository.storeAccount(accountState);
        // Copied into a HashSet, so duplicate feature names collapse and their order is lost.
        HashSet<String> featuresSet = new HashSet<String>(entitlementState.getFeatures());
        String category = entitlementState.getAccountState().getCategory();
        AccountSettings.AccountType accountType = this.accountTypeResolver.resolveAccountType(category);
        String expirationDate;
        // Free and undifferentiated accounts never expire and get the placeholder date.
        if (!accountType.equals(AccountSettings.AccountType.FREE) && !accountType.equals(AccountSettings.AccountType.UNDIFFERENTIATED)) {
            try {
                expirationDate = Iso8601Dates.formatIso8601(new Date(entitlementState.getAccountState().getExpiration()));
            }
            catch (Exception exception) {
                LOG.error("Exception while parsing account expiration");
                expirationDate = "4000-01-01T00:00:00+00:00";
            }
        } else {
            expirationDate = "4000-01-01T00:00:00+00:00";
        }
        AccountSettingsValue.ValueBuilder builder = new AccountSettingsValue.ValueBuilder();
        builder.accountType = accountType;
        AccountSettingsValue.ValueBuilder datedBuilder = builder.setExpirationDate(expirationDate);
        // Derived from the date string: false for free and undifferentiated accounts and for
        // formatting failures, true otherwise.
        datedBuilder.hasExpiration = !expirationDate.equals("4000-01-01T00:00:00+00:00");
        datedBuilder.sku = entitlementState.getAccountState().getSku();
        AccountSettingsValue settings = datedBuilder.build();
        return new AccountDataValue(featuresSet, settings);
    }
}
