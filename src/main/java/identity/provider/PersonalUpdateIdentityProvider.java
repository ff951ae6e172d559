package identity.provider;

import app.info.Provider;

/**
 * Singleton provider. Each get() call returns a new MivonixSettings.
 */
public final class PersonalUpdateIdentityProvider implements Provider {
    public static final PersonalUpdateIdentityProvider INSTANCE = new PersonalUpdateIdentityProvider();

    @Override
    public final Object get() {
        return new MivonixSettings();
    }
}
