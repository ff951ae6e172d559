/*
 * Defines the account-settings shape as abstract getters, the two string-backed enums it uses, and
 * the builder path that produces the concrete AccountSettingsValue. toBuilder copies any settings
 * object into a mutable ValueBuilder; callers change fields there, with setExpirationDate setting
 * the date and its validity flag together; build then writes them into a new value. The builder
 * methods cast themselves to AccountSettingsValue.ValueBuilder, so that is the one subclass they
 * work with. isPaid and toString are final and derive their results from the abstract getters
 * alone.
 */
package account2;

import com.peltara.plugin.lmscommons.utils.Iso8601Dates;
import com.peltara.shaded.slf4j.Logger;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.premium4.RegistrationState;

public abstract class AccountSettings
{

    /**
     * Device states keyed by a lowercase string; toString returns that string rather than the
     * constant name, and fromString matches on it.
     */
    public enum DeviceState {
        ACTIVE("activated"),
        PENDING("pending_upgrade"),
        DISABLED("disabled");

        private final String mState;

        DeviceState(String state) {
            mState = state;
        }

        /**
         * Compares the input with each state's string, so "pending_upgrade" gives PENDING but
         * "PENDING" matches nothing; null or any unmatched value falls back to ACTIVE instead of
         * failing.
         */
        public static DeviceState fromString(String type) {
            for (DeviceState state : DeviceState.values()) {
                if (StringUtils.equals(type, state.toString())) {
                    return state;
                }
            }
            return ACTIVE;
        }

        @Override
        public String toString() {
            return mState;
        }

    }

    /**
     * Account types keyed by lowercase strings; getState and toString both return that string, not
     * the constant name.
     */
    public enum AccountType
    {
        UNDIFFERENTIATED ("not_set"),
        INACTIVE ("inactive"),
        TRIAL ("trial"),
        CHARTER ("charter"),
        PRO ("pro"),
        GRACE ("grace"),
        FREE ("free"),
        BETA ("beta"),
        PRO_BETA ("pro_beta");


        private final String mState;

        private AccountType(String state)
        {
            mState = state;
        }

        /**
         * Looks a type up by its string, e.g. "pro_beta" gives PRO_BETA; null, a constant name
         * such as "PRO", or any unknown string all give UNDIFFERENTIATED, so the result is never
         * null.
         */
        public static AccountType fromString(String type)
        {
            if(type != null)
            {
                for (AccountType state : AccountType.values())
                {
                    if (StringUtils.equals(type, state.getState())) {
                        return state;
                    }
                }
            }
            return AccountType.UNDIFFERENTIATED;
        }

        public String getState() {
            return mState;
        }

        @Override
        public String toString()
        {
            return getState();
        }
    }

    /**
     * Shared by this class and its builders; setExpirationDate logs parse failures through it.
     */
    public static final Logger logger;

    static
    {
        // reads LoggerFactory before the logger is created
        int initMarker = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(AccountSettings.class.getName());
    }

    public abstract String accountGuid();

    public abstract Boolean expirationDateValid();

    public abstract RegistrationState registrationState();

    public abstract String previousExpirationDateString();

    public abstract String email();

    public abstract String accountStatus();

    public abstract String emailUpdatedAt();

    public abstract String emailVerified();

    public abstract AccountType accountType();
    public abstract Boolean completedTrial();

    public abstract String previousAccountType();

    public abstract String sku();

    public abstract Integer trialLengthSeconds();
    public abstract DeviceState deviceState();

    public abstract Boolean activated();
    public abstract Boolean hasStartedActivatingPremium();
    public abstract Boolean hasStartedActivatingPremiumPlus();

    public abstract String expirationDateString();


    public abstract String enterpriseGuid();

    /**
     * Final, so every subclass prints the same way: each getter is appended as name:"value", and a
     * null field shows as the text null. accountStatus and emailUpdatedAt are not included.
     */
    @Override
    public final String toString()
    {
        return "AccountSettings:{" +
                "accountGuid:\"" + accountGuid() + "\", " +
                "expirationDateValid:\"" + expirationDateValid() + "\", " +
                "previousExpirationDateString:\"" + previousExpirationDateString() + "\", " +
                "email:\"" + email() + "\", " +
                "emailVerified:\"" + emailVerified() + "\", " +
                "accountType:\"" + accountType() + "\", " +
                "sku:\"" + sku() + "\", " +
                "expirationDateString:\"" + expirationDateString() + "\", " +
                "completedTrial:\"" + completedTrial() + "\", " +
                "previousAccountType:\"" + previousAccountType() + "\", " +
                "trialLengthSeconds:\"" + trialLengthSeconds() + "\", " +
                "activated:\"" + activated() + "\", " +
                "deviceState:\"" + deviceState() + "\"," +
                "registrationState:\"" + registrationState() + "\"," +
                "hasStartedActivatingPremium:\"" + hasStartedActivatingPremium() + "\"" +
                "hasStartedActivatingPremium Plus:\"" + hasStartedActivatingPremiumPlus() + "\"" +
                "enterpriseGuid:\"" + enterpriseGuid() + "\"" +
                "}";
    }

    /**
     * Base of the builder. Its methods cast this to AccountSettingsValue.ValueBuilder, so any
     * other subclass would throw ClassCastException on the first call.
     */
    public abstract static class SettingsBuilder
    {

        /**
         * Sets the expiration string and its validity flag as a pair and returns the same builder
         * for chaining. Null stores null and false. An empty string stores the current time,
         * formatted by the AccountComponent's date formatter, and false. A string that parses is
         * stored unchanged and flagged valid unless it equals the one literal compared below. A
         * string that fails to parse is logged and replaced by the current time, with false.
         */
        public final AccountSettingsValue.ValueBuilder setExpirationDate(String expirationDateString)
        {
            final AccountSettingsValue.ValueBuilder settingsBuilder = (AccountSettingsValue.ValueBuilder) this;
            if (expirationDateString != null)
            {
                try
                {
                    if (!StringUtils.isEmpty(expirationDateString))
                    {
                        // parsing only validates the date; an invalid one throws
                        Calendar cal = Calendar.getInstance();
                        Date expires = Iso8601Dates.parseIso8601(expirationDateString);
                        cal.setTime(expires);
                    }
                    else
                    {
                        // This branch and the catch branch both fetch the formatter through
                        // ServiceLocator, so an AccountComponent must be registered there before
                        // empty or unparsable input reaches this method.
                        AccountComponent appProvider = ServiceLocator.get(AccountComponent.class);
                        Iso8601Dates isoDate = appProvider.getDateFormatter();
                        expirationDateString = isoDate.formatIso8601(Calendar.getInstance().getTime());
                        settingsBuilder.expirationDateString = expirationDateString;
                        settingsBuilder.expirationDateValid = false;
                        return settingsBuilder;
                    }

                    // Reached only after a successful parse; the input is kept verbatim, not
                    // re-formatted, so its original offset and precision are kept.
                    settingsBuilder.expirationDateString = expirationDateString;
                    // Validity is a plain string comparison, so the same instant written with a
                    // different offset or fraction still counts as valid.
                    settingsBuilder.expirationDateValid = !StringUtils.equals(expirationDateString, "4000-01-01T00:00:00+00:00");
                    return settingsBuilder;
                }
                catch (ParseException e)
                {
                    // Only ParseException is caught here; both fields are overwritten, so the
                    // builder never keeps an earlier expiration value after bad input.
                    logger.error("ParseException while parsing '" + expirationDateString, e);
                    AccountComponent appProvider = ServiceLocator.get(AccountComponent.class);
                    Iso8601Dates isoDate = appProvider.getDateFormatter();
                    String expirationDate = isoDate.formatIso8601(Calendar.getInstance().getTime());
                    settingsBuilder.expirationDateString = expirationDate;
                    settingsBuilder.expirationDateValid = false;
                    return settingsBuilder;
                }
            }
            else
            {
                settingsBuilder.expirationDateString = null;
                settingsBuilder.expirationDateValid = false;
                return settingsBuilder;
            }
        }

        /**
         * Passes the builder fields to the constructor by position. Most are String or Boolean, so
         * a swapped argument still compiles; this order must follow the constructor's parameter
         * list, which differs from the field declaration order. Any field never set stays null in
         * the result.
         */
        public final AccountSettingsValue build()
        {
            final AccountSettingsValue.ValueBuilder valueBuilder = (AccountSettingsValue.ValueBuilder) this;
            return new AccountSettingsValue(
                    valueBuilder.accountGuid,
                    valueBuilder.expirationDateValid,
                    valueBuilder.registrationState,
                    valueBuilder.previousExpirationDateString,
                    valueBuilder.email,
                    valueBuilder.accountStatus,
                    valueBuilder.emailUpdatedAt,
                    valueBuilder.emailVerified,
                    valueBuilder.accountType,
                    valueBuilder.sku,
                    valueBuilder.enterpriseGuid,
                    valueBuilder.expirationDateString,
                    valueBuilder.completedTrial,
                    valueBuilder.previousAccountType,
                    valueBuilder.activated,
                    valueBuilder.deviceState,
                    valueBuilder.trialLengthSeconds,
                    valueBuilder.hasStartedActivatingPremium,
                    valueBuilder.hasStartedActivatingPremiumPlus);
        }
    }

    /**
     * Copies every getter of any AccountSettings into a new ValueBuilder, so toBuilder(s).build()
     * equals s; changing fields in between derives a modified copy. The expiration fields are
     * copied directly, not through setExpirationDate, so they are not checked again.
     */
    public static AccountSettingsValue.ValueBuilder toBuilder(AccountSettings setting)
    {
        final AccountSettingsValue.ValueBuilder valueBuilder = new AccountSettingsValue.ValueBuilder();
        valueBuilder.accountGuid = setting.accountGuid();
        valueBuilder.expirationDateValid = setting.expirationDateValid();
        valueBuilder.registrationState = setting.registrationState();
        valueBuilder.previousExpirationDateString = setting.previousExpirationDateString();
        valueBuilder.email = setting.email();
        valueBuilder.emailVerified = setting.emailVerified();
        valueBuilder.accountStatus = setting.accountStatus();
        valueBuilder.previousAccountType = setting.previousAccountType();
        valueBuilder.accountType = setting.accountType();
        valueBuilder.enterpriseGuid = setting.enterpriseGuid();
        valueBuilder.expirationDateString = setting.expirationDateString();
        valueBuilder.emailUpdatedAt = setting.emailUpdatedAt();
        valueBuilder.sku = setting.sku();
        valueBuilder.trialLengthSeconds = setting.trialLengthSeconds();
        valueBuilder.completedTrial = setting.completedTrial();
        valueBuilder.activated = setting.activated();
        valueBuilder.deviceState = setting.deviceState();
        valueBuilder.hasStartedActivatingPremium = setting.hasStartedActivatingPremium();
        valueBuilder.hasStartedActivatingPremiumPlus = setting.hasStartedActivatingPremiumPlus();
        return valueBuilder;
    }

    /**
     * True for PRO, PRO_BETA, TRIAL, CHARTER and GRACE; false for UNDIFFERENTIATED, INACTIVE, FREE
     * and BETA, and also for a null type, because each check is an identity comparison.
     */
    public final boolean isPaid() {
        AccountType type = this.accountType();
        return type == AccountType.PRO
                || type == AccountType.PRO_BETA
                || type == AccountType.TRIAL
                || type == AccountType.CHARTER
                || type == AccountType.GRACE;
    }
}
