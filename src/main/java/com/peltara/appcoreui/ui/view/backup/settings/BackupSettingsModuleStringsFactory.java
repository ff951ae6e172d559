/*
 * Dagger factory for the BackupSettingsStringsSource binding. get() pulls a BackupSettingsStrings
 * from the injected provider, passes it through the module's provideStrings, and null-checks the
 * result. Because the provider is queried on every get(), each call can yield a different strings
 * object. With BackupSettingsStringsProvider as the provider, for example, every call gets a
 * freshly built one.
 */
package com.peltara.appcoreui.ui.view.backup.settings;

import com.peltara.feature.ui.backup.BackupSettingsStringsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BackupSettingsModuleStringsFactory implements Factory<BackupSettingsStringsSource> {
    private final BackupSettingsModule module;
    private final Provider<BackupSettingsStrings> stringsProvider;

    public BackupSettingsModuleStringsFactory(BackupSettingsModule backupSettingsModule, Provider<BackupSettingsStrings> provider) {
        this.module = backupSettingsModule;
        this.stringsProvider = provider;
    }

    public static BackupSettingsModuleStringsFactory create(BackupSettingsModule backupSettingsModule, Provider<BackupSettingsStrings> provider) {
        return new BackupSettingsModuleStringsFactory(backupSettingsModule, provider);
    }

    public static BackupSettingsStringsSource provideStrings(BackupSettingsModule backupSettingsModule, BackupSettingsStrings backupSettingsStrings) {
        BackupSettingsStringsSource provideStrings = backupSettingsModule.provideStrings(backupSettingsStrings);
        // A null result throws NullPointerException with this message instead of passing null on
        // to callers.
        Preconditions.checkNotNull(provideStrings, "Cannot return null from a non-@Nullable @Provides method");
        return provideStrings;
    }

    @Override
    public BackupSettingsStringsSource get() {
        return provideStrings(this.module, this.stringsProvider.get());
    }
}
