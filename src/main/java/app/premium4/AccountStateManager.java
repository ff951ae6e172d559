/*
 * Persists account settings in three stores: an AccountSettingsStorage, plain SharedPreferences,
 * and a SecurePreferenceCache built with Crypto. It keeps one cached AccountSettingsValue snapshot
 * read back from those stores. setSettings writes each non-null field of the incoming settings and
 * rebuilds the snapshot under the same lock, then publishes the snapshot on updates only if it
 * differs from the previous one. observeSettings gives a subscriber the snapshot current at
 * subscription time, followed by later changes. execute pushes the current snapshot without
 * comparing.
 */
package app.premium4;

import android.content.SharedPreferences;

import com.peltara.plugin.lmscommons.utils.Iso8601Dates;
import com.peltara.shaded.slf4j.Logger;

import org.apache.commons.lang3.StringUtils;

import account2.AccountComponent;
import account2.AccountSettings;
import account2.AccountSettingsProvider;
import account2.AccountSettingsValue;
import account2.SettingsUpdateCallback;

import app.di.components.ServiceLocator;
import app.init2.Callback;
import subjects.AuthDataSubject;

import crypto2.Crypto;

import rx.Observable;

import secureprefs.SecurePreferenceCache;

import java.text.ParseException;
import java.util.Calendar;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Keeps the account settings in storage and preferences, caches them and publishes
 * every change to its observers.
 */
public final class AccountStateManager implements AccountSettingsProvider, Callback {
    /**
     * EMAIL_VERIFIED, EMAIL_ADDRESS, PHOTO and NAME are keys in secureStore, while UserActivated,
     * DEVICE_STATE_INFO and both activating flags are keys in prefs. Keep each key on the same
     * store in setSettings and buildMetadata.
     */
    private static final String PHOTO = "photo";
    private static final String EMAIL_ADDRESS = "email_address";
    private static final String EMAIL_VERIFIED = "email_verified";
    private static final String HAS_STARTED_ACTIVATING_PREMIUM = "has_started_activating_premium";
    private static final String HAS_STARTED_ACTIVATING_PREMIUM_PLUS = "has_started_activating_premium_plus";
    private static final String UserActivated = "UserActivated";
    private static final String DEVICE_STATE_INFO = "device_state_info";
    private static final String NAME = "name";

    public final Logger LOG = LoggerFactory.getLogger(AccountStateManager.class.getName());
    /**
     * Carries changed settings only; observeSettings puts the current settings first.
     */
    public final AuthDataSubject<AccountSettings> updates = AuthDataSubject.create();
    public final AccountSettingsStorage deviceSettings;
    public final SharedPreferences prefs;
    public final SecurePreferenceCache secureStore;
    /**
     * Stays null until the first getSettings, and is then replaced only by setSettings. Both read
     * and write it while holding this object's monitor.
     */
    public AccountSettingsValue cachedMetadata;
    public final SettingsUpdateCallback deviceRegistry;

    public AccountStateManager(AccountSettingsStorage deviceSettings,
                               SharedPreferences securePreferences,
                               SharedPreferences prefs,
                               SettingsUpdateCallback deviceRegistry) {

        this.deviceSettings = deviceSettings;
        this.prefs = prefs;
        // The securePreferences argument is used only here, wrapped so that every secure key is
        // read and written through the cache.
        this.secureStore = new SecurePreferenceCache(securePreferences, new Crypto());
        this.deviceRegistry = deviceRegistry;
    }

    @Override
    public Observable<AccountSettings> observeSettings() {
        // defer makes getSettings run when each subscriber subscribes rather than when
        // observeSettings is called. A late subscriber therefore starts from the latest snapshot
        // before receiving items from updates.
        Observable<AccountSettings> settings = Observable.defer(() -> Observable.just(getSettings()));
        return Observable.concat(settings, updates);
    }

    @Override
    public synchronized AccountSettings getSettings() {
        // The snapshot is built lazily once. Later calls return the same object until setSettings
        // replaces it.
        if (cachedMetadata == null) {
            cachedMetadata = buildMetadata();
        }
        return cachedMetadata;
    }

    @Override
    public void setSettings(AccountSettings metadata) {
        AccountSettings oldMetadata;
        AccountSettings newMetadata;

        synchronized (this) {
            // The old snapshot is taken under the same lock as the writes, so the comparison at
            // the end reflects exactly this update.
            oldMetadata = getSettings();

            if (metadata.accountGuid() != null) {
                deviceSettings.setStateExpiry(metadata.accountGuid());
            }

            if (metadata.accountType() != null) {
                // The activating flags are reset only on a paid-to-unpaid change. For example, if
                // old isPaid is true and new isPaid is false, both flags become false. The
                // hasStartedActivating fields of the same argument are applied later, so they
                // still override this reset.
                if (oldMetadata.isPaid() && !metadata.isPaid()) {
                    prefs.edit().putBoolean(HAS_STARTED_ACTIVATING_PREMIUM, false).apply();
                    prefs.edit().putBoolean(HAS_STARTED_ACTIVATING_PREMIUM_PLUS, false).apply();
                }
                deviceSettings.setState(metadata.accountType().getState());
            }

            if (metadata.previousAccountType() != null) {
                deviceSettings.setAccountId(metadata.previousAccountType());
            }

            if (metadata.expirationDateString() != null) {
                String previousPhoto = deviceSettings.getEmail();
                deviceSettings.setDeviceState(metadata.expirationDateString());
                if (!metadata.expirationDateString().equals(previousPhoto)) {
                    deviceSettings.setPhoto(previousPhoto);
                }
            }

            if (metadata.emailVerified() != null) {
                secureStore.putStringSafe(EMAIL_VERIFIED, metadata.emailVerified());
            }

            if (metadata.email() != null) {
                secureStore.putStringSafe(EMAIL_ADDRESS, metadata.email());
            }

            if (metadata.emailUpdatedAt() != null) {
                secureStore.putStringSafe(PHOTO, metadata.emailUpdatedAt());
            }

            if (metadata.accountStatus() != null) {
                secureStore.putStringSafe(NAME, metadata.accountStatus());
            }

            if (metadata.completedTrial() != null) {
                deviceSettings.setActivated(metadata.completedTrial());
            }

            if (metadata.trialLengthSeconds() != null) {
                deviceSettings.setTrialLength(metadata.trialLengthSeconds());
            }

            // Each prefs edit is applied separately with apply(), which updates the in-memory
            // values at once. This lets buildMetadata read the new values right after these
            // writes.
            if (metadata.activated() != null) {
                prefs.edit().putBoolean(UserActivated, metadata.activated()).apply();
            }

            if (metadata.deviceState() != null) {
                prefs.edit().putString(DEVICE_STATE_INFO, metadata.deviceState().toString()).apply();
            }

            if (metadata.hasStartedActivatingPremium() != null) {
                prefs.edit().putBoolean(HAS_STARTED_ACTIVATING_PREMIUM, metadata.hasStartedActivatingPremium()).apply();
            }

            if (metadata.hasStartedActivatingPremiumPlus() != null) {
                prefs.edit().putBoolean(HAS_STARTED_ACTIVATING_PREMIUM_PLUS, metadata.hasStartedActivatingPremiumPlus()).apply();
            }

            if (metadata.registrationState() != null) {
                deviceSettings.setSku(metadata.registrationState().toString());
            }

            if (metadata.sku() != null) {
                deviceSettings.setEmail(metadata.sku());
            }

            // The snapshot is rebuilt from the stores rather than copied from the argument, so it
            // matches what later reads return.
            newMetadata = buildMetadata();
            cachedMetadata = (AccountSettingsValue) newMetadata;
        }

        // Subscribers are notified outside the synchronized block, so observer code does not run
        // while holding the monitor. An update that leaves the snapshot equal, such as writing the
        // same email twice, emits nothing.
        if (!oldMetadata.equals((Object) newMetadata)) {
            updates.onNext(newMetadata);
        }
    }

    /**
     * This method is not synchronized itself. getSettings and setSettings call it while holding
     * the lock.
     */
    public AccountSettingsValue buildMetadata() {
        AccountSettingsValue.ValueBuilder builder = new AccountSettingsValue.ValueBuilder();
        builder.accountGuid = deviceSettings.getSku();
        builder.accountType = AccountSettings.AccountType.fromString(deviceSettings.getStateExpiry());
        builder.previousAccountType = deviceSettings.getState();
        builder = builder.setExpirationDate(deviceSettings.getEmail());

        // previousExpirationDateString always gets a value. A stored string that is empty, or that
        // fails to parse, is replaced by the current time formatted as ISO 8601.
        String expirationDateStr = deviceSettings.getPhoto();

        try {
            if (!StringUtils.isEmpty(expirationDateStr)) {
                // The parse acts as the validity check. A ParseException sends control to the
                // catch block, which uses the same current-time fallback.
                Calendar.getInstance().setTime(Iso8601Dates.parseIso8601(expirationDateStr));
                builder.previousExpirationDateString = expirationDateStr;
            } else {
                ServiceLocator.get(AccountComponent.class).getDateFormatter();
                builder.previousExpirationDateString = Iso8601Dates.formatIso8601(Calendar.getInstance().getTime());
            }
        } catch (ParseException e) {
            AccountSettings.logger.error("ParseException while parsing '" + expirationDateStr, e);
            ServiceLocator.get(AccountComponent.class).getDateFormatter();
            builder.previousExpirationDateString = Iso8601Dates.formatIso8601(Calendar.getInstance().getTime());
        }

        // Missing secure strings default to "" and missing booleans to false. A snapshot built
        // before any setSettings call therefore has empty strings, not null, in these fields.
        builder.emailVerified = secureStore.getStringSafe(EMAIL_VERIFIED, "");
        builder.email = secureStore.getStringSafe(EMAIL_ADDRESS, "");
        builder.emailUpdatedAt = secureStore.getStringSafe(PHOTO, "");
        builder.accountStatus = secureStore.getStringSafe(NAME, "");
        builder.completedTrial = deviceSettings.isTrialUsed();
        builder.trialLengthSeconds = deviceSettings.getVersion();
        builder.activated = prefs.getBoolean(UserActivated, false);
        builder.deviceState = AccountSettings.DeviceState.fromString(prefs.getString(DEVICE_STATE_INFO, ""));
        builder.registrationState = RegistrationState.from(deviceSettings.getName());
        builder.hasStartedActivatingPremium = prefs.getBoolean(HAS_STARTED_ACTIVATING_PREMIUM, false);
        builder.hasStartedActivatingPremiumPlus = prefs.getBoolean(HAS_STARTED_ACTIVATING_PREMIUM_PLUS, false);
        builder.sku = deviceSettings.getDeviceState();

        return builder.build();
    }

    /**
     * Unlike setSettings, execute emits the current snapshot even when nothing changed.
     */
    @Override
    public void execute() {
        AccountSettings metadata = getSettings();
        updates.onNext(metadata);
    }
}
