/*
 * Writes the given BackupSettingsHandler into a BackupSettingsFragment's handler field; the static
 * method reaches the field directly, so it must stay visible in this package.
 */
package com.peltara.appcoreui.ui.view.backup.settings;

import dagger.MembersInjector;

import com.peltara.feature.ui.backup.BackupSettingsHandler;

public final class BackupSettingsFragmentMembersInjector implements MembersInjector<BackupSettingsFragment> {
    public static void injectPresenter(BackupSettingsFragment backupSettingsFragment, BackupSettingsHandler backupSettingsHandler) {
        backupSettingsFragment.handler = backupSettingsHandler;
    }
}
