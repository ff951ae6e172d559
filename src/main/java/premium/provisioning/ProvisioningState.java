/*
 * Value holder implementing ProvisioningSnapshot, with current and desired account types and a
 * transition state in final fields. equals and hashCode compare all three, but only the desired
 * state may be null. A null current or transition state makes equals and hashCode throw
 * NullPointerException.
 */
package premium.provisioning;

import account2.AccountSettings;

public final class ProvisioningState
extends ProvisioningSnapshot {
    public final AccountSettings.AccountType currentPremiumState;
    public final AccountSettings.AccountType desiredPremiumState;
    public final TransitionState transitionState;

    public ProvisioningState(AccountSettings.AccountType accountType, AccountSettings.AccountType accountType2, TransitionState transitionState) {
        this.currentPremiumState = accountType;
        this.desiredPremiumState = accountType2;
        this.transitionState = transitionState;
    }

    @Override
    public AccountSettings.AccountType getCurrentPremiumState() {
        return this.currentPremiumState;
    }

    @Override
    public AccountSettings.AccountType getDesiredPremiumState() {
        return this.desiredPremiumState;
    }

    @Override
    public TransitionState getTransitionState() {
        return this.transitionState;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Accepts any ProvisioningSnapshot, not only ProvisioningState, and reads the other side
        // through its getters. A different subclass holding equal values therefore compares equal.
        if (object instanceof ProvisioningSnapshot) {
            ProvisioningSnapshot snapshot = (ProvisioningSnapshot)object;
            AccountSettings.AccountType accountType = snapshot.getCurrentPremiumState();
            // The desired state uses a null-aware comparison: two null desired states are equal,
            // while null against a value is not.
            if (this.currentPremiumState.equals(accountType) && (this.desiredPremiumState == null ? snapshot.getDesiredPremiumState() == null : this.desiredPremiumState.equals(snapshot.getDesiredPremiumState())) && this.transitionState.equals(snapshot.getTransitionState())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int n = this.currentPremiumState.hashCode();
        // 0xF4243 equals 1000003, so the hash starts as 1000003 XOR the current state's hash,
        // multiplied by 1000003; each later field is XORed in after another multiply by 1000003.
        int n2 = (0xF4243 ^ n) * 1000003;
        AccountSettings.AccountType accountType = this.desiredPremiumState;
        // A null desired state contributes 0, which keeps hashCode consistent with equals treating
        // two nulls as equal.
        n = accountType == null ? 0 : accountType.hashCode();
        return (n2 ^ n) * 1000003 ^ this.transitionState.hashCode();
    }

    @Override
    public String toString() {
        // Fields appear in declaration order inside braces, and a null desired state prints as the
        // text null through StringBuilder.append.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ProvisioningState{currentPremiumState=");
        stringBuilder.append(this.currentPremiumState);
        stringBuilder.append(", desiredPremiumState=");
        stringBuilder.append(this.desiredPremiumState);
        stringBuilder.append(", transitionState=");
        stringBuilder.append(this.transitionState);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
