package app.oblevo;

import app.finances.SharedUtils;
import app.init2.Provider;
import app.list.PermissionListFragment;

/**
 * Receives the permission list fragment through onScanResult. Its Factory builds it from
 * SharedUtils.
 */
public interface ScanListener {

    public interface Factory extends Provider<ScanListener> {
        ScanListener create(SharedUtils sharedUtils);
    }

    void onScanResult(PermissionListFragment permissionListFragment);
}
