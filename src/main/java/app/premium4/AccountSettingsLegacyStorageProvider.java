/*
 * Supplies a new AccountSettingsLegacyStorage on every get() call through the javax.inject
 * Provider interface. The shared INSTANCE is the provider itself and does not cache any storage
 * object.
 */
package app.premium4;

import com.peltara.plugin.account.internal.settings.AccountSettingsLegacyStorage;

import javax.inject.Provider;

/**
 * Creates new {@link AccountSettingsLegacyStorage} instances.
 */
public final class AccountSettingsLegacyStorageProvider implements Provider {

    public static final AccountSettingsLegacyStorageProvider INSTANCE = new AccountSettingsLegacyStorageProvider();

    @Override
    public Object get() {
        AccountSettingsLegacyStorage legacyStorage = new AccountSettingsLegacyStorage();
        return legacyStorage;
    }
}
