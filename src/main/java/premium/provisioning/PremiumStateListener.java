/*
 * Listener told the new account type when premium state changes.
 */
package premium.provisioning;

import account2.AccountSettings;

public interface PremiumStateListener {
    public void onStateChanged(AccountSettings.AccountType accountType);
}
