/*
 * Maps two backup settings items, call logs and photos, each to two fixed AppStringIds resource
 * ids: one for the enabled-state text and one for the menu label. Every method returns a constant,
 * so instances hold no state.
 */
package com.peltara.appcoreui.ui.view.backup.settings;

import com.peltara.core.res.AppStringIds;
import com.peltara.feature.ui.backup.BackupSettingsStringsSource;

public class BackupSettingsStrings implements BackupSettingsStringsSource {
    @Override
    public int getCallLogsEnabledResId() {
        return AppStringIds.backup_settings_call_logs_enabled;
    }

    @Override
    public int getCallLogsMenuResId() {
        return AppStringIds.menu_settings_backup_data_call_logs;
    }

    @Override
    public int getPhotosEnabledResId() {
        return AppStringIds.backup_settings_photos_enabled;
    }

    @Override
    public int getPhotosMenuResId() {
        return AppStringIds.menu_settings_backup_data_photos;
    }
}
