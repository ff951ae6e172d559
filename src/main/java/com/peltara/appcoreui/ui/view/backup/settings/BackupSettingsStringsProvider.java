/*
 * Dagger factory whose get() builds a new BackupSettingsStrings on every call, reached through one
 * shared INSTANCE because the factory itself holds no fields.
 */
package com.peltara.appcoreui.ui.view.backup.settings;

import dagger.internal.Factory;

public final class BackupSettingsStringsProvider implements Factory<BackupSettingsStrings> {
    private static final BackupSettingsStringsProvider INSTANCE = new BackupSettingsStringsProvider();

    public static BackupSettingsStringsProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public BackupSettingsStrings get() {
        return new BackupSettingsStrings();
    }
}
