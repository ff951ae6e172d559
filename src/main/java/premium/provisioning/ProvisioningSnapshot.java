/*
 * Abstract view of provisioning: current and desired account type plus the transition state
 * between them.
 */
package premium.provisioning;

import account2.AccountSettings;

public abstract class ProvisioningSnapshot {
    public abstract AccountSettings.AccountType getCurrentPremiumState();

    public abstract AccountSettings.AccountType getDesiredPremiumState();

    public abstract TransitionState getTransitionState();
}
