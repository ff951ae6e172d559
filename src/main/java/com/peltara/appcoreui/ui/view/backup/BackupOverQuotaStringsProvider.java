/*
 * Dagger factory whose get() builds a new BackupOverQuotaStrings on every call, reached through
 * one shared INSTANCE because the factory itself holds no fields.
 */
package com.peltara.appcoreui.ui.view.backup;

import dagger.internal.Factory;

public final class BackupOverQuotaStringsProvider implements Factory<BackupOverQuotaStrings> {
    private static final BackupOverQuotaStringsProvider INSTANCE = new BackupOverQuotaStringsProvider();

    public static BackupOverQuotaStringsProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public BackupOverQuotaStrings get() {
        return new BackupOverQuotaStrings();
    }
}
