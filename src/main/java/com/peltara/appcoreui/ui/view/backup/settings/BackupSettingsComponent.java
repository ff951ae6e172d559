/*
 * Dagger component contract for the backup settings screen. A parent supplies the builder, the
 * builder takes a BackupSettingsModule and yields the component, which then injects a
 * BackupSettingsFragment.
 */
package com.peltara.appcoreui.ui.view.backup.settings;

import com.peltara.appcoreui.ui.view.backup.settings.graph.BackupSettingsGraph;

public interface BackupSettingsComponent extends BackupSettingsGraph {

    public interface BackupSettingsComponentBuilder {
        BackupSettingsComponent setModule(BackupSettingsModule backupSettingsModule);
    }

    public interface BackupSettingsComponentParent {
        BackupSettingsComponentBuilder getBuilderFactory();
    }

    void inject(BackupSettingsFragment backupSettingsFragment);
}
