/*
 * Maps an account category string to an AccountSettings.AccountType.
 */
package app.features;

import account2.AccountSettings;

public interface AccountTypeResolver {
    public AccountSettings.AccountType resolveAccountType(String category);
}
