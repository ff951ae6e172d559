/*
 * Dagger factory that returns the BackupSettingsPresenter stored in a BackupSettingsModule; get()
 * delegates to the static provideSettings, which a component can also call directly with a module
 * and no factory instance.
 */
package com.peltara.appcoreui.ui.view.backup.settings;

import com.peltara.feature.ui.backup.BackupSettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackupSettingsModuleSettingsFactory implements Factory<BackupSettingsPresenter> {
    private final BackupSettingsModule module;

    public BackupSettingsModuleSettingsFactory(BackupSettingsModule backupSettingsModule) {
        this.module = backupSettingsModule;
    }

    public static BackupSettingsModuleSettingsFactory create(BackupSettingsModule backupSettingsModule) {
        return new BackupSettingsModuleSettingsFactory(backupSettingsModule);
    }

    public static BackupSettingsPresenter provideSettings(BackupSettingsModule backupSettingsModule) {
        BackupSettingsPresenter settings = backupSettingsModule.getSettings();
        // Throws NullPointerException with this message if the module was constructed with a null
        // presenter, so the failure surfaces at lookup rather than at first use.
        Preconditions.checkNotNull(settings, "Cannot return null from a non-@Nullable @Provides method");
        return settings;
    }

    @Override
    public BackupSettingsPresenter get() {
        return provideSettings(this.module);
    }
}
