/*
 * Shared INSTANCE whose get() builds a new PersonalUpdateIdentity on every call, typed as Object.
 */
package identity.provider;

import app.info.Provider;

public final class PersonalUpdateIdentityFactory implements Provider {
    public static final PersonalUpdateIdentityFactory INSTANCE = new PersonalUpdateIdentityFactory();

    @Override
    public final Object get() {
        return new PersonalUpdateIdentity();
    }
}
