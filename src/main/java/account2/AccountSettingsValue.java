/*
 * Concrete immutable AccountSettings that keeps each getter's result in a public final field and
 * returns it unchanged. Instances come from SettingsBuilder.build, which fills the constructor
 * from a ValueBuilder, and AccountSettings.toBuilder turns one back into a builder. equals and
 * hashCode both cover all nineteen fields. equals reads the other side through its getters, so it
 * can match any AccountSettings object, not only this class.
 */
package account2;

import app.premium4.RegistrationState;

public final class AccountSettingsValue extends AccountSettings
{

    /**
     * Fields are final but may hold null; Boolean and Integer are boxed, so a missing value stays
     * distinct from false or zero, and callers must check for null before unboxing.
     */
    public final String accountGuid;
    /**
     * Set together with expirationDateString by SettingsBuilder.setExpirationDate; the constructor
     * does not check that the two agree.
     */
    public final Boolean expirationDateValid;
    public final RegistrationState registrationState;
    public final String previousExpirationDateString;
    public final String email;
    public final String emailVerified;
    public final String accountStatus;
    public final String emailUpdatedAt;
    public final AccountType accountType;
    public final Boolean completedTrial;
    public final String previousAccountType;
    public final String expirationDateString;
    public final String sku;
    public final Integer trialLengthSeconds;
    public final Boolean activated;
    public final DeviceState deviceState;
    public final Boolean hasStartedActivatingPremium;
    public final Boolean hasStartedActivatingPremiumPlus;
    public final String enterpriseGuid;

    /**
     * Assigns each argument as given, with no null checks. Parameter order differs from field
     * order: accountStatus comes before emailVerified, and sku and enterpriseGuid come before
     * expirationDateString. Positional callers such as build must follow this list.
     */
    public AccountSettingsValue(
            String accountGuid,
            Boolean expirationDateValid,
            RegistrationState registrationState,
            String previousExpirationDateString,
            String email,
            String accountStatus,
            String emailUpdatedAt,
            String emailVerified,
            AccountType accountType,
            String sku,
            String enterpriseGuid,
            String expirationDateString,
            Boolean completedTrial,
            String previousAccountType,
            Boolean activated,
            DeviceState deviceState,
            Integer trialLengthSeconds,
            Boolean hasStartedActivatingPremium,
            Boolean hasStartedActivatingPremiumPlus)
    {
        this.accountGuid = accountGuid;
        this.expirationDateValid = expirationDateValid;
        this.registrationState = registrationState;
        this.previousExpirationDateString = previousExpirationDateString;
        this.email = email;
        this.accountStatus = accountStatus;
        this.emailUpdatedAt = emailUpdatedAt;
        this.emailVerified = emailVerified;
        this.accountType = accountType;
        this.sku = sku;
        this.enterpriseGuid = enterpriseGuid;
        this.expirationDateString = expirationDateString;
        this.completedTrial  = completedTrial;
        this.previousAccountType = previousAccountType;
        this.activated = activated;
        this.deviceState = deviceState;
        this.trialLengthSeconds = trialLengthSeconds;
        this.hasStartedActivatingPremium = hasStartedActivatingPremium;
        this.hasStartedActivatingPremiumPlus = hasStartedActivatingPremiumPlus;
    }

    /**
     * This getter and those below return their field directly; none replaces null with a default.
     */
    @Override
    public String accountGuid()
    {
        return accountGuid;
    }

    @Override
    public String accountStatus()
    {
        return accountStatus;
    }

    @Override
    public Boolean expirationDateValid()
    {
        return expirationDateValid;
    }

    @Override
    public String previousExpirationDateString()
    {
        return previousExpirationDateString;
    }

    @Override
    public String email()
    {
        return email;
    }

    @Override
    public String emailUpdatedAt()
    {
        return emailUpdatedAt;
    }

    @Override
    public String emailVerified()
    {
        return emailVerified;
    }

    @Override
    public AccountType accountType()
    {
        return accountType;
    }

    @Override
    public Boolean completedTrial() { return completedTrial; }

    @Override
    public String previousAccountType() { return previousAccountType; }

    @Override
    public String sku()
    {
        return sku;
    }

    @Override
    public String expirationDateString()
    {
        return expirationDateString;
    }

    @Override
    public Integer trialLengthSeconds()
    {
        return trialLengthSeconds;
    }

    @Override
    public Boolean activated()
    {
        return activated;
    }

    @Override
    public Boolean hasStartedActivatingPremium() {
        return hasStartedActivatingPremium;
    }

    @Override
    public Boolean hasStartedActivatingPremiumPlus() {
        return hasStartedActivatingPremiumPlus;
    }

    @Override
    public DeviceState deviceState() {
        return deviceState;
    }

    @Override
    public String enterpriseGuid()
    {
        return enterpriseGuid;
    }

    @Override
    public RegistrationState registrationState()
    {
        return registrationState;
    }

    /**
     * An identical reference returns true at once. Any AccountSettings qualifies, and each field
     * is compared null-safely against that.getter(): both null counts as equal, one null does not,
     * and otherwise the field's own equals decides. Anything else, including null, returns false.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (o instanceof AccountSettings)
        {
            AccountSettings that = (AccountSettings) o;
            // The && chain stops at the first field that differs, so a mismatch on accountGuid
            // skips the remaining eighteen getter calls on the other object.
            return (this.accountGuid == null ? that.accountGuid() == null : this.accountGuid.equals(that.accountGuid())) && (this.expirationDateValid == null ? that.expirationDateValid() == null : this.expirationDateValid.equals(that.expirationDateValid())) && (this.registrationState == null ? that.registrationState() == null : this.registrationState.equals(that.registrationState())) && (this.previousExpirationDateString == null ? that.previousExpirationDateString() == null : this.previousExpirationDateString.equals(that.previousExpirationDateString())) && (this.email == null ? that.email() == null : this.email.equals(that.email()))
                    && (this.accountStatus == null ? that.accountStatus() == null : this.accountStatus.equals(that.accountStatus()))
                    && (this.emailUpdatedAt == null ? that.emailUpdatedAt() == null : this.emailUpdatedAt.equals(that.emailUpdatedAt()))
                    && (this.emailVerified == null ? that.emailVerified() == null : this.emailVerified.equals(that.emailVerified()))
                    && (this.accountType == null ? that.accountType() == null : this.accountType.equals(that.accountType())) && (this.sku == null ? that.sku() == null : this.sku.equals(that.sku()))
                    && (this.enterpriseGuid == null ? that.enterpriseGuid() == null : this.enterpriseGuid.equals(that.enterpriseGuid()))
                    && (this.expirationDateString == null ? that.expirationDateString() == null : this.expirationDateString.equals(that.expirationDateString()))
                    && (this.completedTrial == null ? that.completedTrial() == null : this.completedTrial.equals(that.completedTrial()))
                    && (this.previousAccountType == null ? that.previousAccountType() == null : this.previousAccountType.equals(that.previousAccountType()))
                    && (this.activated == null ? that.activated() == null : this.activated.equals(that.activated()))
                    && (this.deviceState == null ? that.deviceState() == null : this.deviceState.equals(that.deviceState()))
                    && (this.trialLengthSeconds == null ? that.trialLengthSeconds() == null : this.trialLengthSeconds.equals(that.trialLengthSeconds()))
                    && (this.hasStartedActivatingPremium == null ? that.hasStartedActivatingPremium() == null
                            : this.hasStartedActivatingPremium.equals(that.hasStartedActivatingPremium()))
                    && (this.hasStartedActivatingPremiumPlus == null ? that.hasStartedActivatingPremiumPlus() == null
                            : this.hasStartedActivatingPremiumPlus.equals(that.hasStartedActivatingPremiumPlus()));
        }
        return false;
    }

    /**
     * Starts at 1, and for each of the nineteen fields in a fixed order it multiplies by 1000003
     * and then XORs in that field's hash, with null adding 0; int overflow simply wraps. Because
     * each step multiplies before mixing, field order matters, so swapping the values of email and
     * accountStatus normally changes the result. Two instances with equal fields always produce
     * the same hash.
     */
    @Override
    public int hashCode()
    {
        int h = 1;
        // With accountGuid null the first steps give 1 * 1000003 = 1000003, then 1000003 ^ 0 =
        // 1000003; the next multiply already exceeds the int range and wraps.
        h *= 1000003;
        h ^= (accountGuid == null) ? 0 : this.accountGuid.hashCode();
        h *= 1000003;
        h ^= (expirationDateValid == null) ? 0 : this.expirationDateValid.hashCode();
        h *= 1000003;
        h ^= (registrationState == null) ? 0 : this.registrationState.hashCode();
        h *= 1000003;
        h ^= (previousExpirationDateString == null) ? 0 : this.previousExpirationDateString.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : this.email.hashCode();
        h *= 1000003;
        h ^= (accountStatus == null) ? 0 : this.accountStatus.hashCode();
        h *= 1000003;
        h ^= (emailUpdatedAt == null) ? 0 : this.emailUpdatedAt.hashCode();
        h *= 1000003;
        h ^= (emailVerified == null) ? 0 : this.emailVerified.hashCode();
        h *= 1000003;
        h ^= (accountType == null) ? 0 : this.accountType.hashCode();
        h *= 1000003;
        h ^= (sku == null) ? 0 : this.sku.hashCode();
        h *= 1000003;
        h ^= (enterpriseGuid == null) ? 0 : this.enterpriseGuid.hashCode();
        h *= 1000003;
        h ^= (expirationDateString == null) ? 0 : this.expirationDateString.hashCode();
        h *= 1000003;
        h ^= (completedTrial == null) ? 0 : this.completedTrial.hashCode();
        h *= 1000003;
        h ^= (previousAccountType == null) ? 0 : this.previousAccountType.hashCode();
        h *= 1000003;
        h ^= (activated == null) ? 0 : this.activated.hashCode();
        h *= 1000003;
        h ^= (deviceState == null) ? 0 : this.deviceState.hashCode();
        h *= 1000003;
        h ^= (trialLengthSeconds == null) ? 0 : this.trialLengthSeconds.hashCode();
        h *= 1000003;
        h ^= (hasStartedActivatingPremium == null) ? 0 : this.hasStartedActivatingPremium.hashCode();
        h *= 1000003;
        h ^= (hasStartedActivatingPremiumPlus == null) ? 0 : this.hasStartedActivatingPremiumPlus.hashCode();
        return h;
    }

   /**
    * Mutable holder with one public field per value field, all starting as null. Callers assign
    * fields directly or through setExpirationDate, then call the inherited build; the cast in
    * those inherited methods succeeds because this is the class they expect.
    */
   public static final class ValueBuilder extends AccountSettings.SettingsBuilder
    {

        /**
         * Written by toBuilder and read by build; neither validates them, so build produces a
         * value with whatever nulls remain here.
         */
        public String accountGuid;
        public Boolean expirationDateValid;
        public RegistrationState registrationState;
        public String previousExpirationDateString;
        public String email;
        public String emailVerified;
        public String accountStatus;
        public String emailUpdatedAt;
        public AccountType accountType;
        public Boolean completedTrial;
        public String previousAccountType;
        public Integer trialLengthSeconds;
        public String expirationDateString;
        public String sku;
        public Boolean activated;
        public DeviceState deviceState;
        public Boolean hasStartedActivatingPremium;
        public Boolean hasStartedActivatingPremiumPlus;
        public String enterpriseGuid;

    }
}
