/*
 * Gate that reads the account id from the settings provider on every isEnabled call, so it follows
 * the current settings rather than a value taken at construction.
 */
package app.module;

import account2.AccountSettingsProvider;

import breach3.BreachFeatureGate;

import org.apache.commons.lang3.StringUtils;

/** Feature gate that is enabled when the account id is not empty. */
public final class AccountCheck implements BreachFeatureGate {
    public final AccountSettingsProvider accountSettings;

    public AccountCheck(AccountSettingsProvider accountSettings) {
        this.accountSettings = accountSettings;
    }

    @Override
    public final boolean isEnabled() {
        // Null and "" both mean disabled; a blank id such as " " still counts as present and
        // enables the gate.
        String accountId = this.accountSettings.getSettings().getAccountId();
        boolean z = StringUtils.isEmpty(accountId);
        boolean notEmpty = !z;
        return notEmpty;
    }
}
