/*
 * Holds the BackupSettingsPresenter passed in at construction and exposes it. It also binds the
 * BackupSettingsStringsSource interface to a BackupSettingsStrings instance.
 */
package com.peltara.appcoreui.ui.view.backup.settings;

import com.peltara.feature.ui.backup.BackupSettingsPresenter;
import com.peltara.feature.ui.backup.BackupSettingsStringsSource;

public class BackupSettingsModule {
    private final BackupSettingsPresenter settings;

    public BackupSettingsModule(BackupSettingsPresenter backupSettingsPresenter) {
        this.settings = backupSettingsPresenter;
    }

    BackupSettingsPresenter getSettings() {
        return this.settings;
    }

    /**
     * Returns its argument unchanged, so the source is whatever BackupSettingsStrings the graph
     * provides.
     */
    BackupSettingsStringsSource provideStrings(BackupSettingsStrings backupSettingsStrings) {
        return backupSettingsStrings;
    }
}
