/*
 * AccountConfig whose endpoint is always the fixed string assigned in the constructor, and which
 * always reports itself enabled.
 */
package identity.provider;

import account.AccountConfig;

public final class PersonalUpdateIdentity implements AccountConfig {
    public final String identity;

    public PersonalUpdateIdentity() {
        this.identity = "lookout_personal_update_identity";
    }

    @Override
    public final String getEndpoint() {
        return identity;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
