package app.account2;

import java.util.Set;

import account2.AccountSettings;

/**
 * Holds the features and the account settings fetched for the account.
 */
public abstract class AccountData {

    /**
     * AccountDataValue's equals accepts any AccountData through these getters.
     */
    public abstract Set<String> getFeatures();
    public abstract AccountSettings getAccountSettings();
}
