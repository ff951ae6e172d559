/*
 * Callback receiving an account type when premium state is updated.
 */
package premium.provisioning;

import account2.AccountSettings;

public interface PremiumStateCallback {
    public void onStateUpdated(AccountSettings.AccountType accountType);
}
