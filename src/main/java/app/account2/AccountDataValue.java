/*
 * Value form of AccountData whose equality, hashing and text form combine the feature set and the
 * account settings. Both fields must be non-null, because equals and hashCode call methods on them
 * directly.
 */
package app.account2;

import java.util.Set;

import account2.AccountSettings;

public final class AccountDataValue extends AccountData {

    public final Set<String> features;
    public final AccountSettings accountSettings;

    public AccountDataValue(Set<String> features, AccountSettings accountSettings) {
        this.features = features;
        this.accountSettings = accountSettings;
    }

    @Override
    public AccountSettings getAccountSettings() {
        return accountSettings;
    }

    @Override
    public Set<String> getFeatures() {
        return this.features;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any AccountData can match, not only this class, because the other side is read through
        // its getters.
        if (o instanceof AccountData) {
            AccountData that = (AccountData) o;
            return (this.features.equals(that.getFeatures()))
                    && (this.accountSettings.equals(that.getAccountSettings()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in the field hash, with
        // int overflow wrapping; with both field hashes 0 the result is 1000003 squared wrapped to
        // -721379959.
        int h = 1;
        h *= 1000003;
        h ^= this.features.hashCode();
        h *= 1000003;
        h ^= this.accountSettings.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "AccountData{"
                + "features=" + this.features + ", "
                + "accountSettings=" + this.accountSettings
                + "}";
    }
}
